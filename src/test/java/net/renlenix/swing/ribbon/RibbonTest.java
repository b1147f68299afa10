package net.renlenix.swing.ribbon;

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
        ribbon.showTab("elements");

        assertSame(elements, ((JTabbedPane) ribbon.getContent()).getSelectedComponent());
    }
}
