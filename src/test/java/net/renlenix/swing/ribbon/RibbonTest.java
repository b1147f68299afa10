/*
 * Checks two behaviors of Ribbon tabs: showing a tab by key selects it even with a tab of no key
 * before it, and the first tab added runs its action when it becomes selected.
 */
package net.renlenix.swing.ribbon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

class RibbonTest
{
    @Test
    void showTabFindsAKeyedTabAfterUnkeyedOnes()
    {
        Ribbon ribbon = new Ribbon();
        new RibbonTab(ribbon, null, "Style");
        RibbonTab elements = new RibbonTab(ribbon, "elements", "Elements");
        new RibbonTab(ribbon, "fluxes", "Fluxes");

        ribbon.showTab("fluxes");
        // The last tab shown is the one expected to be selected at the end.
        ribbon.showTab("elements");

        assertSame(elements, ((JTabbedPane) ribbon.getContent()).getSelectedComponent());
    }

    @Test
    void firstTabRunsItsActionWhenAddingSelectsIt()
    {
        int[] runs = new int[1];
        // The ribbon is empty, so adding this tab selects it, which is expected to run its action
        // exactly once.
        new RibbonTab(new Ribbon(), "elements", "Elements", () -> runs[0]++);

        assertEquals(1, runs[0]);
    }
}
