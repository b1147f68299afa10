/*
 * Builds a vertical card for one person: a bold, enlarged title button that opens the person's
 * page, followed by rows the caller picks. Each key in toShow adds a label/value row taken from
 * the person's properties. Codes in others switch on the alias (0), description (1), related
 * persons (2) and dates (3); each of these sections is added only when its code is present. The
 * related and dates lists are read from the person's relations, and if reading one throws a
 * GException, that section is not added and the rest of the card is still built.
 */
package net.renlenix.writekeeper.gui.persons;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import net.renlenix.glide.GException;
import net.renlenix.glide.Related;
import net.renlenix.glide.Relation;
import net.renlenix.glideui.GliderUi;
import net.renlenix.swing.judith.LabeledEditorPanel;
import net.renlenix.swing.misc.LabeledButton;
import net.renlenix.swing.misc.LabeledList;
import net.renlenix.swing.text.LabeledLabel;
import net.renlenix.utils.exception.LntException;
import net.renlenix.writekeeper.data.elements.persons.Person;
import net.renlenix.writekeeper.data.elements.time.TimeLineStamp;

/**
 * The Class PersonInfoPanel is used to display Person info in a readable way.
 */
public class PersonInfoPanel extends JPanel
{
	
	/**
	 * Instantiates a new person info panel.
	 *
	 * @param ui the gliderUI
	 * @param person the person
	 * @param toShow the properties names to show
	 * @param others a list of integers containing 0 for surname, 1 for description, 2 for related, and 3 for dates 
	 */
	public PersonInfoPanel(final GliderUi ui, final Person person, final List<String> toShow, final List<Integer> others)
	{
		super();
		setLayout(new BorderLayout());

		// Clicking the title calls Persons.goToPerson, which shows the Persons tab and makes this
		// person the global selection.
		final LabeledButton title = new LabeledButton("PersonInfoPanel.title.action", 
				() -> 
					{
						Persons.goToPerson(ui, person);
					}, true);
		title.setLabelText(person.getName());
		final Font f = title.getFont();
		// Keeps the current style, adds bold and scales the size by 1.5, truncated to int: a
		// 12-point font becomes 18.
		title.setFont(f.deriveFont(f.getStyle() | Font.BOLD, (int)(f.getSize() * 1.5)));
		add(title, BorderLayout.NORTH);

		final JPanel main = new JPanel();
		main.setLayout(new BoxLayout(main, BoxLayout.Y_AXIS));
		add(main, BorderLayout.CENTER);
		
		// The display order is fixed here (alias, properties, description, related, dates),
		// whatever order the codes have in others.
		if (others.contains(new Integer(0)))
		{
			final LabeledLabel label = new LabeledLabel();
			label.setLabelXPercent(0.1);
			label.setLabelWPercent(0.15);
			label.setLabelText("PersonInfoPanel.surname");
			label.setText(person.getAlias());
			main.add(label);
		}

		// Properties appear in the order of toShow, below the alias row when that row is shown.
		for (final String key : toShow)
		{
			final LabeledLabel label = new LabeledLabel();
			final String value = person.getProp(key);
			label.setLabelText(key);
			label.setText(value);
			label.setLabelXPercent(0.1);
			label.setLabelWPercent(0.15);
			main.add(label);
		}
		
		if (others.contains(new Integer(1)))
		{
			final LabeledEditorPanel label = new LabeledEditorPanel();
			label.setLabelXPercent(0.1);
			label.setLabelWPercent(0.15);
			label.setLabelText("PersonInfoPanel.description");
			label.setText(person.getDescription());
			label.setPreferredSize(new Dimension(300, 120));
			main.add(label);
		}
		
		if (others.contains(new Integer(2)))
		{
			try
			{
				final LabeledList<String> label = new LabeledList<>();
				label.setLabelXPercent(0.1);
				label.setLabelWPercent(0.15);
				label.setLabelText("PersonInfoPanel.links");
			
				final List<Relation> rels = person.getRelatedRelations();
				final List<String> list = new LinkedList<>();
				for (final Relation rel : rels)
				{
					// Each relation is cast to Related, and its entry reads "name (reason)", for
					// example "Ann (sister)".
					final Related related = (Related) rel;
					String reason = related.getReason();
					String name = ((Person) related.getEndEntity()).getName();
					
					list.add(name + " (" + reason + ")");
				}

				label.setListContent(list);
				label.setPreferredSize(new Dimension(300, 120));
				main.add(label);
			}
			catch (final GException e)
			{
				new LntException("Error on Person info panel related construction", e);
			}
		}
		
		if (others.contains(new Integer(3)))
		{
			try
			{
				final LabeledList<String> label = new LabeledList<>();
				label.setLabelXPercent(0.1);
				label.setLabelWPercent(0.15);
				label.setLabelText("PersonInfoPanel.dates");
			
				final List<Relation> rels = person.getDatesRelations();
				final List<String> list = new LinkedList<>();
				for (final Relation rel : rels)
				{
					// Each end entity is cast to TimeLineStamp, and its entry reads "date - name",
					// with the date rendered by its toString.
					final TimeLineStamp stamp = (TimeLineStamp) rel.getEndEntity();
					final String name = stamp.getName();
					final String sdate = stamp.getDate().toString();
					
					list.add(sdate + " - " + name);
				}

				label.setListContent(list);
				label.setPreferredSize(new Dimension(300, 120));
				main.add(label);
			}
			catch (final GException e)
			{
				new LntException("Error on Person info panel dates construction", e);
			}
		}
	}

}
