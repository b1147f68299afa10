/*
 * Keeps one export window that shows the story tree for ticking and asks for a target file, then
 * runs the export on confirmation. showFrame fetches or creates the shared instance, rebuilds its
 * contents, sizes it and places it against a reference frame before showing it. createContents
 * lays out a bold title, an ExportPanel in the centre and a button row. The OK button passes that
 * panel's root and path to Actions.exportElements. Both buttons only hide the window, so the same
 * window is reused on the next call.
 */
package net.renlenix.writekeeper.gui.export;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import net.renlenix.utils.MultiMessages;
import net.renlenix.writekeeper.gui.Gui;
import net.renlenix.writekeeper.gui.menu.Actions;

public class ExportFrame extends JFrame
{
	/**
	 * Set by the first constructor call and returned by getInstance afterwards; the button
	 * listeners act on it.
	 */
	private static ExportFrame instance;

	private Gui gui;
	private JLabel statusLine;
	private ExportPanel panel;

	private ExportFrame(Gui gui)
	{
		super();
		this.gui = gui;
		setLayout(new BorderLayout());
		setTitle(MultiMessages.get("ExportFrame.frame.title"));
		if (instance == null)
		{
			instance = this;
		}
		createContents();
	}

	private void createContents()
	{
		setLayout(new BorderLayout());

		JPanel top = new JPanel();
		top.setLayout(new GridLayout(0, 1));
		add(top, BorderLayout.NORTH);

		JLabel titleLabel = new JLabel(MultiMessages.get("ExportFrame.title"), SwingConstants.CENTER);
		Font f = titleLabel.getFont();
		// The title is bold at one and a half times its size, so a 12-point font becomes 18.
		titleLabel.setFont(f.deriveFont(f.getStyle() | Font.BOLD, (int) (f.getSize() * 1.5)));
		top.add(titleLabel);
		top.add(new JSeparator());

		JPanel center = new JPanel();
		center.setLayout(new GridLayout(0, 1));
		add(center, BorderLayout.CENTER);
		panel = new ExportPanel(gui);
		center.add(panel);

		JPanel southMain = new JPanel();
		southMain.setLayout(new GridLayout(0, 1));
		southMain.add(new JSeparator());
		add(southMain, BorderLayout.SOUTH);

		JPanel south = new JPanel();
		south.setLayout(new GridLayout(0, 4));
		southMain.add(south);

		// Two blank labels fill the first two of four equal columns, pushing both buttons into the
		// right half.
		south.add(new JLabel("   "));
		south.add(new JLabel("   "));
		JButton cancelButton = new JButton(MultiMessages.get("ExportFrame.button.cancel"));
		south.add(cancelButton);
		cancelButton.addActionListener(e -> instance.hideFrame());

		JButton doItButton = new JButton(MultiMessages.get("ExportFrame.button.ok"));
		south.add(doItButton);
		doItButton.addActionListener(e -> {
			// The panel field is read at click time, so after a rebuild the export uses the panel
			// made by the latest createContents.
			Actions.exportElements(panel.getRoot(), panel.getPath());
			instance.hideFrame();
		});

		statusLine = new JLabel("status line");
		southMain.add(statusLine);
	}

	public static ExportFrame getInstance(Gui gui)
	{
		return (instance == null) ? new ExportFrame(gui) : instance;
	}

	public static void showFrame(Gui gui, JFrame reference)
	{
		ExportFrame frame = ExportFrame.getInstance(gui);
		// The contents are built anew so that the tree shows the story as it is now.
		frame.getContentPane().removeAll();
		frame.createContents();
		frame.setPreferredSize(new Dimension(200, 400));
		frame.setSize(new Dimension(500, 700));
		Point refLocation = reference.getLocation();
		Dimension refSize = reference.getSize();
		// With the reference at x=100 and 1000 wide, x = 100 + (1000 - 500) / 2 = 350. The top
		// edge is aligned with the reference.
		int x = refLocation.x + (int) (((refSize.getWidth() - frame.getWidth()) / 2.0));
		int y = refLocation.y;
		frame.setLocation(x, y);
		frame.setVisible(true);
	}

	public void hideFrame()
	{
		setVisible(false);
	}
}
