/*
 * Parses ViewML markup strings with VmlParser into Swing components, then checks the widgets,
 * their layout, the handlers bound to them, processing instructions and error messages. The class
 * is registered under the manager name "test", so markup values such as test::click and
 * test::typed reach its static annotated methods. Those methods write into static fields that the
 * tests read back after acting on the widgets.
 */
package net.renlenix.swing.vml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.renlenix.swing.vml.frame.Frame;
import net.renlenix.viewml.VmlException;
import net.renlenix.viewml.VmlParser;
import net.renlenix.viewml.annotations.VAction;
import net.renlenix.viewml.annotations.VChange;
import net.renlenix.viewml.annotations.VManager;
import net.renlenix.viewml.annotations.VModel;
import net.renlenix.viewml.internal.Referencer;

import org.junit.jupiter.api.Test;

@VManager("test")
class SwingVmlTest
{
    /**
     * Counts every call of click over the whole run; no test resets it, so the first test's
     * expectation of 1 counts every click made in this run.
     */
    private static int clicks;
    private static String typed;

    @VAction("click")
    static void click()
    {
        clicks++;
    }

    /**
     * Receives the field's current text on each change reported under the name "typed".
     */
    @VChange("typed")
    static void typed(String text)
    {
        typed = text;
    }

    @Test
    void viewBuildsPanelWithLabelAndButtonRunningItsNamedAction() throws VmlException
    {
        // A root component element yields a JPanel whose children follow markup order, so index 0
        // is the label and index 1 is the button.
        JPanel panel = new VmlParser().parseString("<component>"
                + "<label text='Hello' enabled='false'/>"
                + "<button text='Go' action='test::click'/>"
                + "</component>");

        JLabel label = (JLabel) panel.getComponent(0);
        JButton button = (JButton) panel.getComponent(1);
        assertEquals("Hello", label.getText());
        assertFalse(label.isEnabled());
        assertEquals("Go", button.getText());
        // doClick runs the button's action listeners on this thread, so click has already run when
        // the count is checked.
        button.doClick();
        assertEquals(1, clicks);
    }

    @Test
    void panelSitsInItsFrameAndHoldsItsChildren() throws VmlException
    {
        JFrame frame = new VmlParser().parseString("<frame>"
                + "<panel x='0.5' y='0' w='0.5' h='1'><button text='Go'/></panel>"
                + "</frame>");

        Container pane = frame.getContentPane();
        // Sizing the pane and forcing layout turns the panel's fractions into pixels: x 0.5 of 200
        // is 100, w 0.5 of 200 is 100, and h 1 of 100 is 100, giving Rectangle(100, 0, 100, 100).
        pane.setSize(200, 100);
        pane.doLayout();
        JPanel panel = (JPanel) pane.getComponent(0);
        assertEquals(new Rectangle(100, 0, 100, 100), panel.getBounds());
        assertEquals("Go", ((JButton) panel.getComponent(0)).getText());
        // assertSame requires the very object Frame holds, not an equal copy, under the client
        // property "colorSpace".
        assertSame(Frame.getColorSpace(), panel.getClientProperty("colorSpace"));
        frame.dispose();
    }

    @Test
    void typingInTextFieldFiresItsChangeAndLogsNoError() throws VmlException
    {
        JPanel panel = new VmlParser().parseString("<component><textfield change='test::typed'/></component>");
        JTextField field = (JTextField) panel.getComponent(0);
        // Standard error is swapped for an in-memory stream so anything printed while the change
        // handler runs can be checked; the finally block restores it even if the edit throws.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try
        {
            // replaceSelection inserts into the field's document as typing would, which is what
            // fires the change binding.
            field.replaceSelection("Ada");
        }
        finally
        {
            System.setErr(err);
        }
        assertEquals("Ada", typed);
        assertEquals("", log.toString());
    }

    @Test
    void instructionGoesToItsProcessor() throws VmlException
    {
        // The instruction asks for the model registered as "counter", the nested Counter, to be
        // built and stored under the reference name "theCounter".
        new VmlParser().parseString("<?instantiate counter as theCounter?><component/>");

        assertInstanceOf(Counter.class, Referencer.getReference("theCounter"));
    }

    @Test
    void unknownElementOrInstructionGivesVmlException()
    {
        // An unknown element and an unknown instruction target must each fail with a message that
        // names the offending word.
        VmlException e = assertThrows(VmlException.class,
                () -> new VmlParser().parseString("<component><nothing/></component>"));
        assertTrue(e.getMessage().contains("nothing"));
        e = assertThrows(VmlException.class,
                () -> new VmlParser().parseString("<?nothing at all?><component/>"));
        assertTrue(e.getMessage().contains("nothing"));
    }

    /**
     * A model the instantiate instruction builds.
     */
    @VModel("counter")
    public static class Counter
    {
    }
}
