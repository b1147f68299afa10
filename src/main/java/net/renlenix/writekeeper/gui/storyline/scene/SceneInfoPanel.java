/*
 * Shows one story element as a card: a bold clickable title that jumps to the element in the
 * storyline editor, a narrow left column of scene facts, and a read-only description editor on the
 * right. Only a Scene fills the left column with date, narrator and place and tints the title with
 * its flux colors; other elements leave the column empty.
 */
package net.renlenix.writekeeper.gui.storyline.scene;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JPanel;

import net.renlenix.swing.judith.EditorPanel;
import net.renlenix.swing.layout.percent.PercentConstraints;
import net.renlenix.swing.layout.percent.PercentLayout;
import net.renlenix.swing.misc.LabeledButton;
import net.renlenix.swing.text.LabeledLabel;
import net.renlenix.utils.MultiMessages;
import net.renlenix.writekeeper.data.elements.flux.Flux;
import net.renlenix.writekeeper.data.elements.persons.Person;
import net.renlenix.writekeeper.data.elements.place.Place;
import net.renlenix.writekeeper.data.elements.story.Scene;
import net.renlenix.writekeeper.data.elements.story.StoryElement;
import net.renlenix.writekeeper.gui.Gui;

/**
 * Panel showing the information of a story element.
 */
public class SceneInfoPanel extends JPanel 
{

	private JPanel left;
	private EditorPanel right;
	
	/**
	 * Instantiates a new element panel.
	 *
	 * @param element the panel element reference
	 */
	public SceneInfoPanel(Gui gui, StoryElement element) 
	{
		setLayout(new BorderLayout());

		LabeledButton title = new LabeledButton("SceneInfoPanel.title.action", () -> gui.getStoryline().goToElement(element));
		title.setLabelText(element.getName());
		Font f = title.getFont();
        // Keeps the existing style, adds bold and scales the size by 1.5, truncated to int: a
        // 12-point font becomes 18, a 13-point one 19.
        title.setFont(f.deriveFont(f.getStyle() | Font.BOLD, (int) (f.getSize() * 1.5)));
		add(title, BorderLayout.NORTH);

		JPanel main = new JPanel();
		main.setLayout(new PercentLayout());
		add(main, BorderLayout.CENTER);
		
		left = new JPanel();
		left.setLayout(new PercentLayout());
		// The left column takes the first quarter of the width; its three rows each take a quarter
		// of its height, leaving the last quarter empty.
		main.add(left, new PercentConstraints(0, 0, 0.25, 1));
		
		if(element instanceof Scene)
		{
			List<Color> colors = new LinkedList<>();

			Scene scene = (Scene) element;
			for(Flux flux : scene.getFluxes())
			{
				int value = flux.getColor();
				// A zero color value is skipped, so only fluxes with a nonzero color tint the
				// title.
				if(value != 0)
				{
					Color color = new Color(value);
					colors.add(color);
				}
			}
			// With no colored flux, the title keeps its default look instead of receiving an empty
			// color list.
			if(!colors.isEmpty())
			{
				title.setColors(colors);
			}
			
			LabeledLabel dateLabel = new LabeledLabel();
			dateLabel.setLabelText(MultiMessages.get("Scene.tab.date"));
			dateLabel.setText(scene.getDate().toString());
			left.add(dateLabel, new PercentConstraints(0, 0.0, 1, 0.25));

			LabeledLabel narratorLabel = new LabeledLabel();
			narratorLabel.setLabelText("Scene.narrator");
			Person narrator = scene.getNarrator();
			if(narrator != null)
			{
				narratorLabel.setText(narrator.getName());
				int value = narrator.getColor();
				if(value != 0)
				{
					Color narratorColor = new Color(value);
					// Opaque is set along with the background, since a non-opaque Swing component
					// does not paint its background.
					narratorLabel.setOpaque(true);
					narratorLabel.setBackground(narratorColor);
				}
			}
			left.add(narratorLabel, new PercentConstraints(0, 0.25, 1, 0.25));
			
			LabeledLabel placeLabel = new LabeledLabel();
			placeLabel.setLabelText("Scene.place");
			Place place = scene.getPlace();
			if(place != null)
			{
				// Without a place, the label shows only its caption.
				placeLabel.setText(place.getName());
			}
			left.add(placeLabel, new PercentConstraints(0, 0.5, 1, 0.25));
		}
		
		right= new EditorPanel();
		right.setEditable(false);
		// Starts at 0.26, leaving a 0.01 gap after the left column's 0.25 width.
		main.add(right, new PercentConstraints(0.26, 0, 0.74, 1));
		String description = element.getDescription();
		// Blank or whitespace-only descriptions are not set, so the editor stays empty for them.
		if((description != null) && (!description.trim().isEmpty()))
		{
			right.setText(element.getDescription());
		}
	}
}
