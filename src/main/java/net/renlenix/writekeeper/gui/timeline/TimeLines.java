package net.renlenix.writekeeper.gui.timeline;

import javax.swing.tree.DefaultMutableTreeNode;

import net.renlenix.glide.Element;
import net.renlenix.glide.GException;
import net.renlenix.glideui.GliderUi;
import net.renlenix.glideui.panels.GUIElementPanel;
import net.renlenix.swing.Application;
import net.renlenix.utils.exception.LntException;
import net.renlenix.writekeeper.data.elements.time.TimeLine;
import net.renlenix.writekeeper.data.elements.time.TimeLineStamp;
import net.renlenix.writekeeper.gui.ElementsParent;

/**
 * The page of the timelines: each timeline holds its sub-lines and its dates.
 */
public class TimeLines extends ElementsParent
{
	private static final long serialVersionUID = 1L;

	/**
	 * Registers the tree builder for timelines and their dates as soon as this class is loaded.
	 */
	static
	{
		GUIElementPanel.addInitializationMethod(TimeLine.class, TimeLines::initializeRootTreeNode);
		GUIElementPanel.addInitializationMethod(TimeLineStamp.class, TimeLines::initializeRootTreeNode);
	}

	private GliderUi gui;

	/**
	 * Instantiates a new timelines page.
	 *
	 * @param ui the gui
	 */
	public TimeLines(GliderUi ui)
	{
		super(ui, TimeLine.class);
		gui = ui;
		setTabShower(TimeLineStamp.class);

		Application.addSelectionListener(TimeLine.class, (o, v) -> show((TimeLine) v));
		Application.addSelectionListener(TimeLineStamp.class, (o, v) -> show((TimeLineStamp) v));
	}

	/**
	 * Initialize root tree node: the timelines without a parent line under the root.
	 *
	 * @param ui the ui
	 * @param element the element (ignored)
	 * @return the root node
	 */
	public static DefaultMutableTreeNode initializeRootTreeNode(GliderUi ui, Element element)
	{
		DefaultMutableTreeNode root = initializeTreeRootNode("TimeLines");
		try
		{
			for (TimeLine line : TimeLine.getTimeLines(ui.getGlider()))
			{
				if (line.getLineParent() == null)
				{
					root.add(createNode(line));
				}
			}
		}
		catch (GException e)
		{
			new LntException("Error getting timelines", e);
		}
		return root;
	}

	@Override
	public DefaultMutableTreeNode initializeRootTreeNode(Class<?> refClass)
	{
		return initializeRootTreeNode(gui, null);
	}

	/**
	 * Creates the node of a timeline: its sub-lines, then its dates by date.
	 *
	 * @param line the timeline
	 * @return the node
	 * @throws GException the glide exception
	 */
	private static DefaultMutableTreeNode createNode(TimeLine line) throws GException
	{
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(line);
		for (TimeLine sub : line.getSubLines())
		{
			node.add(createNode(sub));
		}
		for (TimeLineStamp stamp : line.getStamps(false))
		{
			node.add(new DefaultMutableTreeNode(stamp));
		}
		return node;
	}

	/**
	 * A date goes under a timeline, a timeline under another or under the root.
	 */
	@Override
	public boolean allowChild(Object parent, Object child)
	{
		boolean result = false;
		result = result || ((parent instanceof TimeLine) && (child instanceof TimeLine));
		result = result || ((parent instanceof TimeLine) && (child instanceof TimeLineStamp));
		result = result || ((parent instanceof String) && (child instanceof TimeLine));
		return result;
	}
}
