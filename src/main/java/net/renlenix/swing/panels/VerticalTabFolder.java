/*
 * Implements a tab folder with a column of icon toggle buttons on the left and a CardLayout stack
 * of folders in the centre. Each folder is recorded under a name in three structures that must
 * stay in step: names and tabs by index, and map from component to button. Clicking a button runs
 * its optional onShow callback and shows the matching card. The select methods show a card by
 * name, component or index and mark its button selected.
 */
package net.renlenix.swing.panels;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.EtchedBorder;

import net.renlenix.swing.misc.ResourceManager;
import net.renlenix.utils.MultiMessages;

public class VerticalTabFolder extends JPanel implements ControlledTabbed {

    /**
     * names and tabs are parallel: entry i of each describes the same folder, and the index is
     * what addFolder returns.
     */
    private List<String> names = new LinkedList<String>();
    private List<Component> tabs = new LinkedList<Component>();
    private Map<Component, JToggleButton> map = new HashMap<>();
    private JPanel composite;
    private JPanel group;
    private ButtonGroup bgroup;
    private CardLayout stackLayout;

    public VerticalTabFolder() {
        super();
        setLayout(new BorderLayout(10, 4));

        group = new JPanel();
        add(group, BorderLayout.WEST);
        group.setLayout(new BoxLayout(group, BoxLayout.Y_AXIS));
        group.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

        bgroup = new ButtonGroup();

        stackLayout = new CardLayout();
        composite = new JPanel();
        composite.setLayout(stackLayout);
        add(composite, BorderLayout.CENTER);

    }

    public final int addFolder(Component control, String name, Image image, String tooltip) 
    {
        return addFolder(control, name, image, tooltip, null);
    }
        
    public final int addFolder(Component control, String name, Image image, String tooltip, Runnable onShow) 
    {
        // The name is also the CardLayout key that show uses.
        composite.add(control, name);
        names.add(name);
        tabs.add(control);

        JToggleButton button = new JToggleButton();
        button.setOpaque(true);
        if (tooltip != null)
        {
            button.setToolTipText(MultiMessages.get(tooltip));
        }
        button.setBackground(new Color(230, 230, 230));
        // In the ButtonGroup, selecting one button deselects the others.
        bgroup.add(button);
        // The image must be a BufferedImage for this cast; it is scaled to 30 pixels before
        // becoming the icon.
        button.setIcon(ResourceManager.getIcon(ResourceManager.getImage((BufferedImage) image, 30)));
        button.setPreferredSize(new Dimension(34, 30));
        group.add(button);
        button.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent arg0) {
                // onShow runs only on a button click. The select methods call setSelected, which
                // fires no ActionEvent, so they skip it.
                if (onShow != null) { onShow.run(); }
                stackLayout.show(composite, name);
            }
        });
        
        map.put(control, button);
        return tabs.size() - 1;
    }

    public final int addFolder(JComponent control, Image image, String tooltip) 
    {
        // Generated name: the current time in milliseconds followed by the folder count, e.g. 1000
        // and 2 give "10002".
        return addFolder(control, "" + (new Date()).getTime() + names.size(), image, tooltip);
    }
        
    public final int addFolder(JComponent control, Image image, String tooltip, Runnable onShow) 
    {
        return addFolder(control, "" + (new Date()).getTime() + names.size(), image, tooltip, onShow);
    }
        
    public void select(String name)
    {
            int num = names.indexOf(name);
            // A name that is not registered gives -1 and is ignored.
            if ((num >= 0) && (num < names.size())) {
                    Component component = tabs.get(num);
                    stackLayout.show(composite, name);
                    map.get(component).setSelected(true);
            }
    }

    public void select(Component component)
    {
            int num = tabs.indexOf(component);
            if ((num >= 0) && (num < names.size())) {
                    stackLayout.show(composite, names.get(num));
                    map.get(component).setSelected(true);
            }
    }

    /**
     * An index out of range is ignored without error.
     */
    public void select(int num)
    {
            if ((num >= 0) && (num < names.size())) {
                    stackLayout.show(composite, names.get(num));
                    map.get(tabs.get(num)).setSelected(true);
            }
    }

    public JPanel getFolderComposite()
    {
        return composite;
    }
}
