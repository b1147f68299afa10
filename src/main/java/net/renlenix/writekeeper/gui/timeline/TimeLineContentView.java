package net.renlenix.writekeeper.gui.timeline;

import java.awt.BorderLayout;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import net.renlenix.swing.panels.ListedView;
import net.renlenix.writekeeper.data.elements.time.TimeLineStamp;

/**
 * List view of the dates of a timeline.
 */
public class TimeLineContentView extends ListedView
{
	private static final long serialVersionUID = 1L;

	public TimeLineContentView()
	{
		super();
		setElementHeight(0);
	}

	/**
	 * Replaces all content with one row per date, in the order given.
	 *
	 * @param stamps the dates
	 */
	public void setStamps(List<TimeLineStamp> stamps)
	{
		List<JPanel> rows = new LinkedList<>();
		for (TimeLineStamp stamp : stamps)
		{
			JPanel row = new JPanel(new BorderLayout());
			row.add(new JLabel(stamp.getDate() + " : " + stamp.getName()), BorderLayout.CENTER);
			rows.add(row);
		}
		setContent(rows);
	}
}
