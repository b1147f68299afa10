package net.renlenix.swing.vml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.renlenix.viewml.VmlException;
import net.renlenix.viewml.VmlParser;
import net.renlenix.viewml.annotations.VAction;
import net.renlenix.viewml.annotations.VManager;

import org.junit.jupiter.api.Test;

@VManager("test")
class SwingVmlTest
{
    private static int clicks;

    @VAction("click")
    static void click()
    {
        clicks++;
    }

    @Test
    void viewBuildsPanelWithLabelAndButtonRunningItsNamedAction() throws VmlException
    {
        JPanel panel = new VmlParser().parseString("<component>"
                + "<label text='Hello' enabled='false'/>"
                + "<button text='Go' action='test::click'/>"
                + "</component>");

        JLabel label = (JLabel) panel.getComponent(0);
        JButton button = (JButton) panel.getComponent(1);
        assertEquals("Hello", label.getText());
        assertFalse(label.isEnabled());
        assertEquals("Go", button.getText());
        button.doClick();
        assertEquals(1, clicks);
    }

    @Test
    void unknownElementGivesVmlException()
    {
        VmlException e = assertThrows(VmlException.class,
                () -> new VmlParser().parseString("<component><nothing/></component>"));
        assertTrue(e.getMessage().contains("nothing"));
    }
}
