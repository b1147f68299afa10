/*
 * Shows a centred bold label whose first text is the localized message looked up under the
 * target's class name; setContent replaces it with another looked-up message.
 */
package net.renlenix.swing.pageelements.elements;

import java.awt.Font;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;

import net.renlenix.swing.pageelements.GUIElement;
import net.renlenix.utils.MultiMessages;

public class TitleElement extends GUIElement 
{
    private JLabel label;
    
    /**
     * Simple constructor.
     */
    public TitleElement(String reference, String type, Field field, final Object target, final String key, boolean editable, String page, int height, int order, Map<String, String> attrs)
    {
        // Only target is used from the arguments; type, key, editability, height and order are
        // fixed here.
        super("TITLE", target, "", false, "", 50, 0, new HashMap<>());
        label = new JLabel(MultiMessages.get(target.getClass().getName()), JLabel.CENTER);
        Font f = label.getFont();
        // Keeps the current style, adds bold and scales the size by 1.5, for example 12 to 18
        // points.
        label.setFont(f.deriveFont(f.getStyle() | Font.BOLD, (int) (f.getSize() * 1.5)));
    }
    
    /* (non-Javadoc)
     * @see net.renlenix.swing.pageelements.GUIElement#getSpecificGUIComponent()
     */
    @Override
    protected JComponent getSpecificGUIComponent()
    {
        return label;
    }

    public void setContent(String content)
    {
        label.setText(MultiMessages.get(content));
    }
}
