/*
 * Tabbed ribbon built on a foldable panel whose content is a TabbedPane. A tab may carry a
 * Runnable that runs each time the tab becomes selected, and a string key by which showTab can
 * select it later. RibbonTab adds itself to the ribbon this way.
 */
package net.renlenix.swing.ribbon;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.renlenix.swing.panels.FoldablePanel;
import net.renlenix.swing.tab.TabbedPane;

/**
 * The Class Ribbon.
 */
public class Ribbon extends FoldablePanel {

	/** The actions. */
	private Map<Component,Runnable> actions = new HashMap<>();
	/**
	 * Tab keys in insertion order; a key's position in this list is used as its tab index.
	 */
	private List<String> keys = new ArrayList<>();

	/**
	 * Instantiates a new ribbon.
	 */
	public Ribbon() {
		super(new TabbedPane());

		// On every selection change the selected component is looked up in actions; tabs added
		// without an action map to null and are skipped.
		ChangeListener changeListener = new ChangeListener() {
			public void stateChanged(ChangeEvent changeEvent) {
				TabbedPane sourceTabbedPane = (TabbedPane) changeEvent.getSource();
				Component component = sourceTabbedPane.getSelectedComponent();
				Runnable action = actions.get(component);
				if (action != null) {
					action.run();
				}
			}
		};
		((JTabbedPane) getContent()).addChangeListener(changeListener);
	}

    public void showTab(String key) {
        // indexOf returns -1 for an unknown key, and then nothing is selected.
        int num = keys.indexOf(key);
    	if ((num >= 0) && (num < keys.size())) {
    	    ((JTabbedPane) getContent()).setSelectedIndex(num);
    	}
    }

    /**
     * Adds the tab.
     *
     * @param title the title
     * @param icon the icon
     * @param component the component
     * @return the component
     */
    public Component addTab(String key, String title, Icon icon, Component component) {
    	return addTab(key, title, icon, component, null);
    }

    /**
     * Adds the tab.
     *
     * @param title the title
     * @param icon the icon
     * @param component the component
     * @return the component
     */
    public Component addTab(String key, String title, Icon icon, Component component, Runnable action) {
    	// Every tab takes a place, keyed or not, so that a key's position is its tab index.
    	keys.add(key);
    	// The action is stored first: adding the first tab selects it, which runs its action.
    	actions.put(component, action);
    	((JTabbedPane) getContent()).addTab(title, icon, component);
    	return component;
    }
}
