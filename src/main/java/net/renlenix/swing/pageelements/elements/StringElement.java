/*
 * Builds a Swing text editor that is bound by reflection to a field of a target object, and picks
 * the component from the element type: TEXTAREA gives an InstrumentedTextArea, STRING, DOUBLE and
 * INTEGER give a TextField (the numeric ones with a validator), and any other type gives an
 * EditorPanel. The constructor first copies the field's current value into the component. It then
 * listens to the component's string property, writing each edit back into the field and sending a
 * Messenger message when the value changed. The avoidCollisions flag is shared between the
 * listeners: the write-back path sets it and the other listener clears it.
 */
package net.renlenix.swing.pageelements.elements;

import java.lang.reflect.Field;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

import net.renlenix.horizon.message.Messenger;
import net.renlenix.liteprops.StringProperty;
import net.renlenix.swing.judith.EditorPanel;
import net.renlenix.swing.pageelements.GUIFieldAnnotation;
import net.renlenix.swing.pageelements.GUIFieldAnnotations;
import net.renlenix.swing.pageelements.GUIFieldElement;
import net.renlenix.swing.text.InstrumentedTextArea;
import net.renlenix.swing.text.TextField;

/**
 * Declares the element types this class builds and their heights. TEXTAREAFILL has no branch of
 * its own in the constructor, so it falls through to the EditorPanel case.
 */
@GUIFieldAnnotations({
    @GUIFieldAnnotation(value = "STRING", height = 32, defaultFor = "java.lang.String"),
    @GUIFieldAnnotation(value = "TEXTAREA", height = 96),
    @GUIFieldAnnotation(value = "TEXTAREAFILL", height = -2),
    @GUIFieldAnnotation(value = "INTEGER", height = 32, defaultFor = "java.lang.Integer"),
    @GUIFieldAnnotation(value = "DOUBLE", height = 32, defaultFor = "java.lang.Double"),
})
public class StringElement extends GUIFieldElement 
{
    /** The text field. */
    private JComponent textfield;
    
    /** Set while the field is updated from the GUI, to avoid echoing the change back to the GUI. */
    private boolean avoidCollisions = false;

    /**
     * Creates a text element bound to a field.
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
    StringElement(String reference, String type, Field field, final Object target, final String key, boolean editable, String page, int height, int order, Map<String, String> attrs)
    {
        super(type, field, target, key, editable, page, height, order, attrs);

        /*
         * Create the JComponent for GUI
         */
        StringProperty prop = null;
        // The type string picks both the component and the StringProperty that later drives the
        // write-back listener.
        if ("TEXTAREA".equals(type))
        {
            textfield = new InstrumentedTextArea();
            // A read-only text area is disabled, while the TextField cases below are made
            // non-editable instead.
            textfield.setEnabled(editable);
            prop = ((InstrumentedTextArea) textfield).getStringProperty();
        }
        else if ("STRING".equals(type))
        {
            textfield = new TextField();
            ((JTextComponent) textfield).setEditable(editable);
            prop = ((TextField) textfield).getTextProperty();
        }
        else if ("DOUBLE".equals(type))
        {
            // DOUBLE and INTEGER share the STRING component and differ only by the validator
            // attached to it.
            textfield = new TextField();
            ((JTextComponent) textfield).setEditable(editable);
            ((TextField) textfield).setValidator(TextField.Validator.FLOAT);
            prop = ((TextField) textfield).getTextProperty();
        }
        else if ("INTEGER".equals(type))
        {
            textfield = new TextField();
            ((JTextComponent) textfield).setEditable(editable);
            ((TextField) textfield).setValidator(TextField.Validator.NUMERIC);
            prop = ((TextField) textfield).getTextProperty();
        }
        else
        {
            /*
             * Create the JComponent for GUI
             */
            textfield = new EditorPanel();
            prop = ((EditorPanel) textfield).getStringProperty();
        }

        try
        {
            // Field types are matched by class name. A field whose type is none of the four listed
            // gets no initial text and is never written back.
            if (field.getType().getName().equals(StringProperty.class.getName()))
            {
                StringProperty prop1 = (StringProperty) field.get(target);
                String val = prop1.get();
                // The three component classes are handled one by one because each is cast to its
                // own type before setText.
                if (textfield instanceof TextField)
                {
                    ((TextField) textfield).setText(val);
                }
                else if (textfield instanceof InstrumentedTextArea)
                {
                    ((InstrumentedTextArea) textfield).setText(val);
                }
                else 
                {
                    ((EditorPanel) textfield).setText(val);
                }
                if (prop != null)
                {
                    // Registered on the bean's property. When avoidCollisions is clear,
                    // it copies the new value into the component only if the displayed text
                    // differs, to avoid a needless setText.
                    prop1.addListener((old, current) -> {
                        String v = current;
                        if (!avoidCollisions)
                        {
                            if (textfield instanceof TextField)
                            {
                                if (!v.equals(((TextField) textfield).getText()))
                                {
                                    ((TextField) textfield).setText(v);
                                }
                            }
                            else if (textfield instanceof InstrumentedTextArea)
                            {
                                if (!v.equals(((InstrumentedTextArea) textfield).getText()))
                                {
                                    ((InstrumentedTextArea) textfield).setText(v);
                                }
                            }
                            else 
                            {
                                if (!v.equals(((EditorPanel) textfield).getText()))
                                {
                                    ((EditorPanel) textfield).setText(v);
                                }
                            }
                        }
                        // The flag is cleared on every notification, so a set flag suppresses this
                        // listener's update exactly once.
                        avoidCollisions = false;
                    });
                }
            }
            else if (field.getType().getName().equals(String.class.getName()))
            {
                // The field is read again in each branch; a null String field is passed to setText
                // as it stands.
                if (textfield instanceof TextField)
                    {
                    ((TextField) textfield).setText((String) field.get(target));
                }
                else if (textfield instanceof InstrumentedTextArea)
                {
                    ((InstrumentedTextArea) textfield).setText((String) field.get(target));
                }
                else 
                {
                    ((EditorPanel) textfield).setText((String) field.get(target));
                }
            }
            else if (field.getType().getName().equals(Double.class.getName()))
            {
                ((TextField) textfield).setText(field.get(target) == null ? "" : "" + (Double) field.get(target)); 
            }
            else if (field.getType().getName().equals(Integer.class.getName()))
            {
                ((TextField) textfield).setText(field.get(target) == null ? "" : "" + (Integer) field.get(target)); 
            }
        }
        catch (IllegalArgumentException | IllegalAccessException e1)
        {
            // On a reflection failure the component keeps its default empty content, and the
            // write-back listener is still registered below.
            e1.printStackTrace();
        }

        if (prop != null)
        {
            // Write-back path: every change to the component's property is stored into the field
            // according to the field's declared type.
            prop.addListener((old, current) -> {
                String v = current;
                try
                {
                    // Starts as "" so that numeric fields, which never set it, are compared
                    // against the empty string. For example, typing "3" into a Double field gives
                    // old1 "" and v "3", so a message is always sent, while clearing the box sends
                    // none.
                    String old1 = "";
                    if (field.getType().getName().equals(StringProperty.class.getName()))
                    {
                        StringProperty prop1 = (StringProperty) field.get(target);
                        old1 = prop1.get();
                        // Only a real change is written, so retyping the same text leaves the
                        // StringProperty untouched.
                        if ((old1 == null) || ! old1.equals(v))
                        {
                            // Set just before the write to mark it as coming from the GUI.
                            avoidCollisions = true;
                            prop1.set(v);
                        }
                    }
                    else if (field.getType().getName().equals(String.class.getName()))
                    {
                        old1 = (String) field.get(target);
                        field.set(target, v);
                    }
                    else if (field.getType().getName().equals(Double.class.getName()))
                    {
                        if ((v != null) && ! v.isEmpty())
                        {
                            // A NumberFormatException from text that cannot be parsed is not among
                            // the caught exceptions, so it leaves the listener and the field keeps
                            // its old value.
                            field.set(target, Double.parseDouble(v));
                        }
                        else 
                        {
                            // Empty or null text stores 0.0, so clearing the box reads back as
                            // zero rather than null.
                            field.set(target, 0.0);
                        }
                    }
                    else if (field.getType().getName().equals(Integer.class.getName()))
                    {
                        if ((v != null) && ! v.isEmpty())
                        {
                            field.set(target, new Integer(Integer.parseInt(v)));
                        }
                        else 
                        {
                            field.set(target, 0);
                        }
                    }
                    
                    // A null old value always triggers the message. Equal values, such as old "a"
                    // and new "a", send nothing.
                    if ((old1 == null) || ! old1.equals(v))
                    {
                        Messenger.sendMessage(target, field.getName(), v);
                    }
                }
                catch (IllegalArgumentException | IllegalAccessException e1)
                {
                    e1.printStackTrace();
                }
            });
        }
    }

    @Override
    protected JComponent getSpecificGUIComponent()
    {
        return textfield;
    }

}
