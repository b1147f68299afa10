/*
 * Checks the two NamedCardLayout classes, the one in this package and the one in its namedcard
 * subpackage. The first test adds two named cards and expects lookup by name to work until a card
 * is removed; the second expects asking for a card's name to leave the card findable by that name.
 */
package net.renlenix.swing.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class NamedCardLayoutTest
{
    @Test
    void cardsAreFoundByNameUntilRemoved()
    {
        NamedCardLayout layout = new NamedCardLayout();
        JPanel container = new JPanel(layout);
        JLabel first = new JLabel("first");
        JLabel second = new JLabel("second");
        container.add(first, "first");
        container.add(second, "second");

        assertSame(second, layout.getComponent("second"));
        // Removing the card is expected to drop its name too, while the other card stays findable.
        container.remove(first);
        assertNull(layout.getComponent("first"));
        assertSame(second, layout.getComponent("second"));
    }

    @Test
    void cardNameAskedForStaysInTheLayout()
    {
        // Fully qualified because a class with the same simple name is in this package.
        net.renlenix.swing.layout.namedcard.NamedCardLayout layout = new net.renlenix.swing.layout.namedcard.NamedCardLayout();
        JLabel card = new JLabel("card");
        new JPanel(layout).add(card, "card");

        assertEquals("card", layout.getName(card));
        // Asking again gives the same name, and the card is still found by it.
        assertEquals("card", layout.getName(card));
        assertSame(card, layout.getComponent("card"));
    }
}
