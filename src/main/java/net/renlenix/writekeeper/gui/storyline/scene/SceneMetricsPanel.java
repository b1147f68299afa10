/*
 * Lists every story as a large bold heading followed by its parts as an indented outline, with
 * sub-parts and scenes indented further. The labels are produced inside the redraw of an inner
 * RedrawablePanel, which calls back into this panel before running its own redraw.
 */
package net.renlenix.writekeeper.gui.storyline.scene;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.renlenix.glide.GException;
import net.renlenix.glideui.GliderUi;
import net.renlenix.swing.pageelements.RedrawablePanel;
import net.renlenix.utils.exception.LntException;
import net.renlenix.writekeeper.data.elements.Story;
import net.renlenix.writekeeper.data.elements.story.Part;
import net.renlenix.writekeeper.data.elements.story.Scene;

/**
 * Panel listing stories, parts and scenes.
 */
public class SceneMetricsPanel extends JPanel
{
	private JPanel main;
	private GliderUi gui;

	/**
	 * Instantiates a new scene metrics panel.
	 */
	public SceneMetricsPanel(GliderUi ui)
	{
		gui = ui;
		setLayout(new BorderLayout());
		
		main = new RedrawablePanel()
		{
			@Override
			public void doRedraw()
			{
				// Labels are added before the parent redraw runs, so that redraw already sees the
				// new components.
				SceneMetricsPanel.this.doRedraw();
				super.doRedraw();
			}
		};
		main.setLayout(new BoxLayout(main, BoxLayout.Y_AXIS));
		add(main, BorderLayout.CENTER);
	}

	private void doRedraw()
	{
		try
		{
			for(Story story : Story.getStories(gui.getGlider()))
			{
				JLabel title = new JLabel(story.getName());
				Font f = title.getFont();
		        // Story headings use 1.75 times the font size, larger than the 1.5 used for part
		        // titles.
		        title.setFont(f.deriveFont(f.getStyle() | Font.BOLD, (int) (f.getSize() * 1.75)));
		        main.add(title);
				for(Part part : story.getParts())
				{
					addPart(main, part, "     ");
				}
			}
		}
		catch(GException e)
		{
			new LntException("Error on Scene story metrics construction", e);
		}
	}
	
	private void addPart(JPanel panel, Part part, String prefix)
	{
		// Indentation is carried in the prefix, and each level prepends five more spaces: a
		// story's part starts with five, its sub-part with ten, and that sub-part's scenes with
		// fifteen.
		JLabel title = new JLabel(prefix + part.getName());
		Font f = title.getFont();
		title.setFont(f.deriveFont(f.getStyle() | Font.BOLD, (int) (f.getSize() * 1.5)));
		panel.add(title);
			
		f = f.deriveFont(f.getStyle() | Font.BOLD, f.getSize());
		panel.add(title);

		// Parts recurrence
		try
		{
			// Sub-parts are listed before this part's scenes; chapters are not listed.
			for(Part subpart : part.getSubParts())
			{
				addPart(panel, subpart, "     " + prefix);
			}

			for(Scene scene : part.getScenes())
			{
				String stitle = "     " + prefix + scene.getName();
				if((scene.getFile() != null) && (!scene.getFile().isEmpty()))
				{
				}
				JLabel label = new JLabel(stitle);
				panel.add(label);
			}
		}
		catch(GException e)
		{
			new LntException("Error on Scene part metrics construction", e);
		}
	}
}
