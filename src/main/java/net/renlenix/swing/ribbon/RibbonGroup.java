/*
 * Captioned block of controls inside a ribbon tab: a black-bordered flow panel holds the controls,
 * with a caption below it looked up through MultiMessages. The group attaches itself to its
 * RibbonTab during construction.
 */
package net.renlenix.swing.ribbon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import net.renlenix.utils.MultiMessages;

/**
 * The Class RibbonGroup.
 */
public class RibbonGroup extends JPanel {

    /** The group. */
    private JPanel group;

    int top = 0;

    /**
     * Instantiates a new ribbon group without caption.
     *
     * @param parent the parent
     */
    public RibbonGroup(RibbonTab parent) {
        this(parent, null);
    }

    /**
     * Instantiates a new ribbon group.
     *
     * @param parent the parent
     * @param key the key
     */
    public RibbonGroup(RibbonTab parent, String key) {
        super();
        group = new JPanel();
        this.setLayout(new BorderLayout());
        Border blackline = BorderFactory.createLineBorder(Color.black);
        group.setBorder(blackline);
        group.setLayout(new FlowLayout());
        parent.add(this);
        add(group, BorderLayout.CENTER);
        JLabel label = new JLabel(MultiMessages.get(key), JLabel.CENTER);
        add(label, BorderLayout.SOUTH);
    }

    /* (non-Javadoc)
     * @see java.awt.Container#add(java.awt.Component)
     */
    @Override
    public Component add(Component component) {
        // Single-argument add puts components into the bordered inner panel. The constructor's
        // two-argument add calls are not redirected, so they place the inner panel and the caption
        // on this group itself.
        group.add(component);
        return component;
    }
}
