/*
 * Builds the start window shown before any story is open: a logo, a version line, a separator and
 * a read-only scrolling license text, stacked with percent layout constraints, plus a start menu
 * bar. Every visible string comes from MultiMessages keys, so the window follows the loaded
 * message bundle. Add-ons receive the finished frame and menu bar last, so they can extend both.
 */
package net.renlenix.writekeeper.gui.start;

import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import net.renlenix.swing.layout.percent.PercentConstraints;
import net.renlenix.swing.layout.percent.PercentLayout;
import net.renlenix.swing.layout.percent.Where;
import net.renlenix.swing.misc.ResourceManager;
import net.renlenix.swing.text.TextArea;
import net.renlenix.utils.ColorNames;
import net.renlenix.utils.MultiMessages;
import net.renlenix.writekeeper.gui.addon.WritekeeperAddOnManager;

/**
 * The Class StartFrame.
 */
public class StartFrame extends JFrame
{
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/**
	 * Instantiates a new start frame.
	 */
	public StartFrame()
	{
		// Shared by the version label and the license text area so both render in the same face
		// and size.
		Font f = new Font("Verdana",Font.PLAIN,16);

		// Closing this window exits the JVM rather than only hiding or disposing the frame.
		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		setLayout(new PercentLayout());
		
		setTitle(MultiMessages.get("StartPage.title"));
		setSize(800, 600);
        JPanel panel = new JPanel();
        panel.setLayout(new PercentLayout());
        // The panel replaces the content pane, so the components below are placed by this panel's
        // percent layout.
        setContentPane(panel);

        Image img = ResourceManager.getImage(MultiMessages.get("StartPage.logo"));
        ImageIcon descr = new ImageIcon(img);
        JLabel logo = new JLabel(descr, SwingConstants.CENTER);
        panel.add(logo, new PercentConstraints(0, 0, 1, 180));

        String version = MultiMessages.get("StartPage.version", 
        		MultiMessages.get("net.renlenix.writekeeper.internal.version"),
        		MultiMessages.get("net.renlenix.writekeeper.internal.buildDate"));
        JLabel versionLabel = new JLabel(version, SwingConstants.CENTER);
        versionLabel.setForeground(ColorNames.getColor("#1e98a2"));
        versionLabel.setFont(f);
        PercentConstraints constraints = new PercentConstraints(0, 0, 1, 14);
        // Anchors the version line directly after the logo instead of at a fixed vertical
        // position.
        constraints.setYReferent(logo, Where.AFTER);
        panel.add(versionLabel, constraints);

        PercentConstraints separatorConstraints = new PercentConstraints(0, 0.01, 1, 4);
        separatorConstraints.setYReferent(versionLabel, Where.AFTER);
        panel.add(new JSeparator(), separatorConstraints);

        // Four license paragraphs joined with a blank line between each; the area wraps at word
        // boundaries, so each paragraph reflows to the window width.
        String text = MultiMessages.get("about.gpl.gpl")									+ "\n\n"
        		+ MultiMessages.get("about.gpl.distribution")								+ "\n\n"
        		+ MultiMessages.get("about.gpl.intro")										+ "\n\n"
        		+ MultiMessages.get("about.gpl.license");
        

        TextArea area = new TextArea();
        area.setFont(f);
        area.setMargin(new Insets(2, 5, 2, 5));
        area.setText(text);
        area.setEditable(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        // The vertical scrollbar is always shown and the horizontal one never is, which fits the
        // line wrapping: long text only ever scrolls down.
        JScrollPane scrollPane = new JScrollPane(area, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        PercentConstraints scrollConstraints = new PercentConstraints(0.01, 0.03, 0.98, 323);
        // Also anchored after the version label rather than after the separator, so the separator
        // and scroll pane differ only by their vertical offsets.
        scrollConstraints.setYReferent(versionLabel, Where.AFTER);
        panel.add(scrollPane, scrollConstraints);

		// Menu
		StartMenu menubar = new StartMenu(this);
		setJMenuBar(menubar);

		// Runs after setJMenuBar, so add-ons see the menu bar already installed on the frame.
		WritekeeperAddOnManager.initializeStartPanelAddOns(this, menubar);
	}

}
