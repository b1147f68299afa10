/*
 * Builds a ribbon tab whose single toggle button gathers every person of the current glider, turns
 * each person's scene list into a scene-to-persons map, and hands both to the
 * CrossViewsContentView table. doRedraw reruns the same gathering with the updating flag set, so a
 * redraw refreshes the table without switching cards. A GException while reading persons is
 * printed and leaves the table as it was.
 */
package net.renlenix.writekeeper.gui.crossviews;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import net.renlenix.glide.GException;
import net.renlenix.glideui.GliderUi;
import net.renlenix.glideui.utils.GliderRibbon;
import net.renlenix.swing.action.ActionManager;
import net.renlenix.swing.action.ActionToggleButton;
import net.renlenix.swing.pageelements.Redrawable;
import net.renlenix.swing.ribbon.RibbonGroup;
import net.renlenix.swing.ribbon.RibbonTab;
import net.renlenix.writekeeper.data.elements.persons.Person;
import net.renlenix.writekeeper.data.elements.story.Scene;

public class CrossViewsRibbonTab extends RibbonTab implements Redrawable {

	private GliderUi ui;
	private CrossViewsContentView pane;
	private JPanel personsXScenesPanel = new JPanel();
	
	private boolean updating = false;
	
	
	public CrossViewsRibbonTab(GliderUi ui, GliderRibbon ribbon, CrossViewsContentView pane) {
		// The lambda shows the "crossViews" card when the tab itself is activated.
		super(ribbon, "crossviews", "CrossViewsRibbonTab.title", () -> {ui.showCardPane("crossViews");});
		this.ui = ui;
		this.pane = pane;
		
		createPersonsXScenesPanel();

		RibbonGroup group = new RibbonGroup(this);

		// The same key names the action here and on the toggle button below, tying the button to
		// showPersonsXScenesPanel.
		ActionManager.instrumentAction("CrossViewsRibbonTab.show.personsXscenes", null, this::showPersonsXScenesPanel);
		ActionToggleButton button = new ActionToggleButton(group, null, "CrossViewsRibbonTab.show.personsXscenes");
		button.setSelected(true);
		group.add(button);
	}
	
	private void createPersonsXScenesPanel() {
		personsXScenesPanel.setLayout(new BoxLayout(personsXScenesPanel, BoxLayout.Y_AXIS));
		add(personsXScenesPanel, BorderLayout.CENTER);
	}
	
	private void showPersonsXScenesPanel() {
		showPanel();
		
		List<Person> persons = null;
		// Inverts person to scenes into scene to persons; a person listed twice in one scene's
		// data is added twice.
		Map<Scene, List<Person>> personScenesMap = new HashMap<>();
		
		try {
			persons = Person.getPersons(ui.getGlider());
			// Récupération des scènes de la personne et sauvegarde dans la map.
			for (Person person : persons) {
				List<Scene> personScenes = person.getScenes();
				
				for (Scene scene : personScenes) {
					List<Person> scenePersons = personScenesMap.get(scene);
					if (scenePersons == null) {
						scenePersons = new LinkedList<Person>();
						personScenesMap.put(scene, scenePersons);
					}
					scenePersons.add(person);
				}
			}
			
		} catch (GException e1) {
			e1.printStackTrace();
			// Resetting to null skips the table update, even if the failure came after getPersons
			// returned.
			persons = null;
		}
		
		// While updating is set the card pane is not switched; refresh still runs.
		if (persons != null) {
			pane.showPersonsXScenes(persons, personScenesMap);
			if (false == updating) {
				ui.showCardPane("crossViews");
			}
		}
		// Refresh runs on every path, including after a failed read.
		ui.refresh();
	}
	
	private void showPanelOnSelection(Object object) {
		showPanel();
	}

	private void showPanel() {
		
	}
	
	@Override
	public void doRedraw() {
		updating = true;
		// The finally block clears the flag even when gathering throws, so a later button press
		// switches the card pane again.
		try {
			showPersonsXScenesPanel();
		} finally {
			updating = false;
		}
	}
}
