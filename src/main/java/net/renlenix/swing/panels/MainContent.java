/*
 * Assembles the main window content. A ribbon sits on top, and below it a horizontal split puts a
 * vertical tab folder on the left and, on the right, a vertical split with the main tab folder
 * above an info folder. The finished instance registers itself with Application. Accessors expose
 * each area, and addToTabFolder adds panels with a closable tab header.
 */
package net.renlenix.swing.panels;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import net.renlenix.swing.Application;
import net.renlenix.swing.misc.ResourceManager;
import net.renlenix.swing.ribbon.Ribbon;
import net.renlenix.swing.tab.TabbedPane;
import net.renlenix.viewml.annotations.VElement;

@VElement("mainContent")
public class MainContent extends JPanel 
{
    /** The ribbon. */
    private Ribbon ribbon;
    
    /** The folder. */
    private JTabbedPane tabFolder;
    
    /** The folder. */
    private VerticalTabFolder verticalTabFolder;
    
    /** The info folder. */
    private JTabbedPane infoFolder;

    public MainContent()
    {
        setLayout(new BorderLayout());

        // createRibbon is called during construction, so an override runs before a subclass's own
        // fields are initialised. Returning null leaves the window without a ribbon.
        ribbon = createRibbon();
        if (ribbon != null) 
        {
            ribbon.setMinimumSize(new Dimension(300, 50));
            this.add(ribbon, BorderLayout.PAGE_START);
        }

        verticalTabFolder = new VerticalTabFolder();
        tabFolder = new TabbedPane();
        // Revalidates and repaints the newly selected tab so it is redrawn at its current size.
        tabFolder.addChangeListener((e) -> {
            if (tabFolder.getSelectedComponent() != null)
            {
                tabFolder.getSelectedComponent().revalidate();
                tabFolder.getSelectedComponent().repaint();
            }
        });
        infoFolder = new TabbedPane();
        infoFolder.addChangeListener((e) -> {
            if (infoFolder.getSelectedComponent() != null)
            {
                infoFolder.getSelectedComponent().revalidate();
                infoFolder.getSelectedComponent().repaint();
            }
        });
        
        JSplitPane rightSashForm = new JSplitPane(JSplitPane.VERTICAL_SPLIT, tabFolder, infoFolder);
        rightSashForm.setOrientation(JSplitPane.VERTICAL_SPLIT);
        // Fixed divider positions in pixels: the main tabs get 750 above the info folder, and the
        // navigation column gets 200.
        rightSashForm.setDividerLocation(750);
        rightSashForm.setDividerSize(5);

        JSplitPane sashForm = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, verticalTabFolder, rightSashForm);
        sashForm.setDividerSize(5);
        add(sashForm, BorderLayout.CENTER);
        sashForm.setDividerLocation(200);
        
        // Done last, so Application receives an instance whose children all exist.
        Application.setMainContent(this);
    }

    /**
     * Adds a navigation tab.
     *
     * @param control the control
     * @param imageName the image name
     * @param tooltip the tooltip
     */
    public void addNavigationTab(JComponent control, String imageName, String tooltip) 
    {
        verticalTabFolder.addFolder(control, ResourceManager.getImage(imageName), tooltip);
        // Every addition selects the first navigation tab again, whatever was selected before.
        verticalTabFolder.select(0);
    }

    /**
     * Creates the ribbon.
     */
    protected Ribbon createRibbon()
    {
        return new Ribbon(); 
    }

    /**
     * Gets the ribbon.
     */
    public Ribbon getRibbon()
    {
        return ribbon;
    }

    /**
     * Gets the navigation folders.
     *
     * @return the navigation folders
     */
    public VerticalTabFolder getNavigationFolder()
    {
        return verticalTabFolder;
    }

    /**
     * Gets the navigation folder container.
     *
     * @return the navigation folder container
     */
    public JPanel getNavigationFolderContainer()
    {
        return verticalTabFolder.getFolderComposite();
    }

    /**
     * Gets the tab folder.
     *
     * @return the tab folder
     */
    public JTabbedPane getTabFolder()
    {
        return tabFolder;
    }

    /**
     * Gets the info folder.
     *
     * @return the info folder
     */
    public JTabbedPane getInfoFolder()
    {
        return infoFolder;
    }

    /**
     * Adds a panel to the tab folder, with a closable title.
     *
     * @param panel the panel to add
     * @param name the title
     * @return the index of the panel
     */
    public int addToTabFolder(JPanel panel, String name)
    {
        // Adds the panel, then replaces its tab header with a title label and an "x" label that
        // closes the tab on click.
        tabFolder.add(panel);
        JPanel titlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        titlePanel.setOpaque(false);
        JLabel titleLbl = new JLabel(name);
        titleLbl.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
        titlePanel.add(titleLbl);
        JLabel closeButton = new JLabel("  x");
        closeButton.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                // Removes by component rather than index, so it still closes the right tab after
                // other tabs were removed.
                tabFolder.remove(panel);
            }
        });
        titlePanel.add(closeButton);
        tabFolder.setTabComponentAt(tabFolder.indexOfComponent(panel), titlePanel);
        // The returned index holds only until tabs are added or removed.
        return tabFolder.indexOfComponent(panel);
    }

}
