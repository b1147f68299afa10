package net.renlenix.writekeeper.gui.persons;

import java.awt.Component;
import java.util.List;
import java.util.Map;

import net.renlenix.glide.Direction;
import net.renlenix.glide.Entity;
import net.renlenix.glide.GException;
import net.renlenix.glide.Related;
import net.renlenix.glide.Relation;
import net.renlenix.glideui.GliderUi;
import net.renlenix.horizon.message.Message;
import net.renlenix.swing.mindmap.MindMapNode;
import net.renlenix.swing.mindmap.ScrolledMindMapViewer;
import net.renlenix.swing.pageelements.GUIPanelAnnotation;
import net.renlenix.swing.pageelements.elements.PanelElement;
import net.renlenix.utils.MultiMessages;
import net.renlenix.utils.exception.LntException;
import net.renlenix.writekeeper.data.elements.persons.Person;
import net.renlenix.writekeeper.data.elements.time.TimeLineStamp;

/**
 * The Class PersonInfoMapPanel.
 */
@GUIPanelAnnotation(value = "InfoMindMap", height=-2)
public class PersonInfoMapPanel extends PanelElement
{
	
	/** The panel. */
	private ScrolledMindMapViewer<String> panel;
	
	/** The gui. */
	private GliderUi gui;

	/**
	 * Instantiates a new person info map panel.
	 *
	 * @param target the target element
	 * @param key the key to get ui information
	 * @param page the page name
	 * @param height the preferred height
	 * @param order the order
	 * @param attrs the attributes
	 */
	private PersonInfoMapPanel(Object target, String key, String page, int height, int order,
			Map<String, String> attrs)
	{
		// This constructor reads the GliderUi that the glider stores under the "GliderUi" key, so
		// the target must be a Person whose glider holds that entry.
		super(null, target, key, false, page, height, order, attrs);
		final Person person = (Person) getTarget();
		gui = (GliderUi) person.getGlider().getInformation("GliderUi");
	}
	
	
	/**
	 * Instantiates a new person info map panel.
	 *
	 * @param ui the gliderUi
	 * @param target the target element
	 * @param key the key to get ui information
	 * @param page the page name
	 * @param height the preferred height
	 * @param order the order
	 * @param attrs the attributes
	 */
	public PersonInfoMapPanel(GliderUi ui, Object target, String key, String page, int height, int order,
			Map<String, String> attrs)
	{
		super(null, target, key, false, page, height, order, attrs);
		gui = ui;
	}

	/**
	 * Initialize panel.
	 *
	 * @return the component to display
	 */
	@Override
	public Component initializePanel()
	{
		panel = new ScrolledMindMapViewer<String>();

		// The map is built right away, with a null message, so the viewer has content as soon as
		// it is shown.
		onElementChange(null);
		return panel;
	}

	/**
	 * On element change, updates the map.
	 *
	 * @param message the message
	 */
	@Override
	protected void onElementChange(Message message)
	{
		
		final Person person = (Person) getTarget();
		// The whole tree is rebuilt on each change and then swapped in at the end, instead of
		// being updated in place.
		MindMapNode<String> root = new MindMapNode<>(null, person.getName());
		
		// The surname branch appears only when an alias is set; the properties, dates and related
		// branches are always present, even when empty.
		if (person.getAlias() != null)
		{
			MindMapNode<String> surnameNode = new MindMapNode<>(root, MultiMessages.get("Person.surname"));
			new MindMapNode<>(surnameNode, person.getAlias());
		}
		MindMapNode<String> props = new MindMapNode<>(root, MultiMessages.get("Person.props"));
		for (String key : person.propsProperty().keySet())
		{
			final MindMapNode<String> keyNode = new MindMapNode<>(props, key);
			new MindMapNode<>(keyNode, person.getProp(key));
		}

		final List<Relation> dates = gui.getGlider().getRelations((Entity) getTarget(),
				Direction.OUTGOING, "dates");
		final MindMapNode<String> datesNode = new MindMapNode<>(root, MultiMessages.get("Person.dates"));
		for (final Relation rel : dates)
		{
			try
			{
				// Each "dates" relation is expected to end on a TimeLineStamp, and each "related"
				// one to be a Related ending on a Person; any other type throws
				// ClassCastException.
				final TimeLineStamp stamp = (TimeLineStamp) rel.getEndEntity();
				MindMapNode<String> keyNode = new MindMapNode<>(datesNode, stamp.getDate().toString());
				new MindMapNode<>(keyNode, stamp.getName());
			}
			catch (GException e)
			{
				// The exception is built but not thrown, so a failing relation is skipped and the
				// loop goes on.
				new LntException("Error on Person element dates relation change", e);
			}
		}

		final List<Relation> relateds = gui.getGlider().getRelations((Entity) getTarget(),
				Direction.OUTGOING, "related");
		final MindMapNode<String> relatedNode = new MindMapNode<>(root, MultiMessages.get("Person.related"));
		for (final Relation rel : relateds)
		{
			try
			{
				final Person relPerson = (Person) rel.getEndEntity();
				MindMapNode<String> keyNode = new MindMapNode<>(relatedNode, ((Related) rel).getReason());
				new MindMapNode<>(keyNode, relPerson.getName());
			}
			catch (GException e)
			{
				new LntException("Error on Person element related relation change", e);
			}
		}

		panel.setRootNode(root);
	}
}
