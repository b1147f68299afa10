/*
 * Builds one row of the flux view for a scene: a bold "date : name" header, one and a half times
 * the normal size, whose button goes to the scene in the storyline, and a place line at the bottom
 * only when the scene has a place.
 */
package net.renlenix.writekeeper.gui.fluxes;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JPanel;

import net.renlenix.swing.misc.LabeledButton;
import net.renlenix.swing.text.LabeledLabel;
import net.renlenix.writekeeper.data.elements.place.Place;
import net.renlenix.writekeeper.data.elements.story.Scene;
import net.renlenix.writekeeper.gui.Gui;

public class FluxInfoPanel extends JPanel
{
	public FluxInfoPanel(Gui ui, Scene scene)
	{
		super();
		setLayout(new BorderLayout());
		
		LabeledButton title = new LabeledButton("FluxInfoPanel.title.action", () -> ui.getStoryline().goToElement(scene));
		title.setLabelText(scene.getDate().toString() + " : " + scene.getName());
		Font f = title.getLabel().getFont();
		title.getLabel().setFont(f.deriveFont(f.getStyle() | Font.BOLD, (int) (f.getSize() * 1.5)));
		
		add(title, BorderLayout.NORTH);

		Place place = scene.getPlace();
		if (place != null)
		{
			LabeledLabel placeLabel = new LabeledLabel();
			placeLabel.setLabelText("Scene.place");
			placeLabel.setText(place.getName());
			add(placeLabel, BorderLayout.SOUTH);
		}
	}
}
