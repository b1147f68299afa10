/*
 * Builds a panel with a "..." button on the left and a text field in the centre, bound to a String
 * or StringProperty field of the target. Edits are written back into the field and announced
 * through Messenger when the value changes, and for a StringProperty field the property's changes
 * are pushed into the text field. avoidCollisions is set by the write-back listener and cleared by
 * the property listener, so an edit is not copied back into the field it came from. The button
 * opens the typed text as a URI in the desktop browser.
 */
package net.renlenix.swing.pageelements.elements;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import net.renlenix.horizon.message.Messenger;
import net.renlenix.liteprops.StringProperty;
import net.renlenix.swing.pageelements.GUIFieldAnnotation;
import net.renlenix.swing.pageelements.GUIFieldElement;
import net.renlenix.swing.text.InstrumentedTextField;
import net.renlenix.utils.MultiMessages;
import net.renlenix.utils.exception.LntException;

@GUIFieldAnnotation(value = "URL", height = 32)
public class URLElement extends GUIFieldElement 
{
    /** The panel. */
    private JPanel panel;
    
    /** The text field. */
    private InstrumentedTextField textfield;
    
    /** Set while the field is updated from the GUI, to avoid echoing the change back to the GUI. */
    private boolean avoidCollisions = false;

    /**
     * Creates a URL element bound to a field.
     *
     * @param reference the reference
     * @param type the element type
     * @param field the field
     * @param target the target object
     * @param key the key
     * @param editable the editable flag
     * @param page the page
     * @param height the height
     * @param order the order
     * @param attrs the attributes
     */
    URLElement(String reference, String type, Field field, final Object target, final String key, boolean editable, String page, int height, int order, Map<String, String> attrs)
    {
        super(type, field, target, key, editable, page, height, order, attrs);

        /*
         * Create the JComponent for GUI
         */
        panel = new JPanel(new BorderLayout());
        textfield = new InstrumentedTextField();
        // The localized label is replaced straight away by "...", so the button always shows three
        // dots.
        JButton seeButton = new JButton(MultiMessages.get("URLElement.button.see.label"));
        seeButton.setText("...");
        seeButton.addActionListener(this::seeURL);
        panel.add(seeButton, BorderLayout.WEST);
        panel.add(textfield, BorderLayout.CENTER);
        textfield.setEditable(editable);
        // Registered before the field value is loaded below, so it is in place when the initial
        // text is set.
        textfield.getStringProperty().addListener((old, current) -> {
            String v = current;
            try
            {
                String old1 = "";
                if (field.getType().getName().equals(StringProperty.class.getName()))
                {
                    // Raised before prop.set so that the property listener below skips copying the
                    // same text back into the text field. Unlike the old-value check further down,
                    // it is raised even when the value is unchanged.
                    avoidCollisions = true;
                    StringProperty prop = (StringProperty) field.get(target);
                    old1 = prop.get();
                    prop.set(v);
                }
                else if (field.getType().getName().equals(String.class.getName()))
                {
                    old1 = (String) field.get(target);
                    field.set(target, v);
                }
                // Only String and StringProperty fields are written. For any other type old1 stays
                // "" and a message is sent for every non-empty text.
                if ((old1 == null) || ! old1.equals(v))
                {
                    Messenger.sendMessage(target, field.getName(), v);
                }
            }
            catch (IllegalArgumentException | IllegalAccessException e)
            {
                new LntException("Error getting URL from field", e);
            }
        });

        try
        {
            if (field.getType().getName().equals(StringProperty.class.getName()))
            {
                StringProperty prop = (StringProperty) field.get(target);
                String val = prop.get();
                textfield.setText(val);
                // Pushes programmatic changes of the field's property into the text field unless
                // they were caused by typing here.
                prop.addListener((oldValue, newValue) -> {
                    String v = newValue;
                    if (!avoidCollisions)
                    {
                        textfield.setText(v);
                    }
                    // Always cleared, so one GUI write suppresses exactly one echo.
                    avoidCollisions = false;
                });
            }
            else if (field.getType().getName().equals(String.class.getName()))
            {
                textfield.setText((String) field.get(target));
            }
        }
        catch (IllegalArgumentException | IllegalAccessException e1)
        {
            new LntException("Error reading URL field", e1);
        }
    }

    /**
     * Does nothing when the platform cannot browse. Text that is not a valid URI ends in the
     * URISyntaxException branch.
     */
    private void seeURL(ActionEvent e)
    {
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) 
        {
            try
            {
                Desktop.getDesktop().browse(new URI(textfield.getText()));
            }
            catch (IOException | URISyntaxException e1)
            {
                new LntException("Error opening URL on desktop", e1);
            }
        }
        
    }

    @Override
    protected JComponent getSpecificGUIComponent()
    {
        return panel;
    }

}
