/*
 * Checks that the scenes tab lists Meeting (1801) before Departure (1802), and that clicking
 * Departure's title opens that scene on the Storyline page.
 */
package net.renlenix.writekeeper.gui.storyline.scene;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.renlenix.writekeeper.gui.storyline.Storyline;

class ScenesRibbonTabTest extends RibbonViewTest
{
	@Test
	void scenesTabShowsTheScenesByDateAndATitleOpensTheScene() throws Exception
	{
		assertTrue(showTab("ScenesRibbonTab.title", "filteredScenes"));
		ScenesContentView view = (ScenesContentView) gui.getCardPane("filteredScenes");
		assertEquals(List.of("Meeting", "Departure"), titles(view));
		assertEquals("Departure", open(view, "Departure", Storyline.class));
	}
}
