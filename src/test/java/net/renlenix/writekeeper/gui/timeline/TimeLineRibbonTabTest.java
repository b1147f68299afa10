/*
 * Checks that the timelines tab shows the timeline name, then its stamps in date order.
 */
package net.renlenix.writekeeper.gui.timeline;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import net.renlenix.writekeeper.gui.storyline.scene.RibbonViewTest;

class TimeLineRibbonTabTest extends RibbonViewTest
{
	@Test
	void timeLinesTabShowsTheStampsByDate() throws Exception
	{
		assertTrue(showTab("TimeLineRibbonTab.title", "timelines"));
		List<String> rows = find((TimeLineContentView) gui.getCardPane("timelines"), JLabel.class).stream().map(JLabel::getText).toList();
		assertEquals("War", rows.get(0));
		// Every label after the "War" heading is a stamp, and there must be exactly two of them.
		assertEquals(2, rows.size() - 1);
		// Battle (1890) must precede Siege (1900) even though it was created second.
		assertTrue(rows.get(1).endsWith(" : Battle") && rows.get(2).endsWith(" : Siege"), rows.toString());
	}
}
