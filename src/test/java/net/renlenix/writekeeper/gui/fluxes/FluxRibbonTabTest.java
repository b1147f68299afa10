/*
 * Checks that the flux tab lists the scenes of the base story by date, and that ticking a narrator
 * in the ribbon narrows the list to the scenes that person narrates.
 */
package net.renlenix.writekeeper.gui.fluxes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import net.renlenix.swing.action.ActionMultipleSelector;
import net.renlenix.swing.misc.CheckCombo;
import net.renlenix.writekeeper.gui.storyline.scene.RibbonViewTest;

class FluxRibbonTabTest extends RibbonViewTest
{
	@Test
	void fluxTabShowsTheFluxScenesByDateFilteredByNarrator() throws Exception
	{
		assertTrue(showTab("ListsFilterRibbon.fluxes", "flux"));
		FluxesContentView view = (FluxesContentView) gui.getCardPane("flux");
		// Both scenes carry the Quest flux; Meeting (1801) is listed before Departure (1802).
		assertEquals(List.of("Meeting", "Departure"), sceneNames(view));

		// narrators, persons and places, in this order; Bob is the second person
		ActionMultipleSelector<?> narrators = find(find(gui, FluxRibbonTab.class).get(0), ActionMultipleSelector.class).get(0);
		// Index 1 is Bob, who narrates only Departure, since each scene's narrator is its first
		// person and Ann narrates Meeting.
		SwingUtilities.invokeAndWait(() -> find(narrators, CheckCombo.class).get(0).setSelectedIndex(1));
		assertEquals(List.of("Departure"), sceneNames(view));
	}

	/**
	 * The titles read "date : name".
	 */
	private static List<String> sceneNames(FluxesContentView view)
	{
		// Keeps whatever follows the first " : ". A title without the separator would give indexOf
		// -1 + 3 = 2 and drop only its first two characters.
		return titles(view).stream().map(title -> title.substring(title.indexOf(" : ") + 3)).toList();
	}
}
