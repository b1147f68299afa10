/*
 * Base for page elements that are not bound to one field but supply a whole panel built by the
 * subclass. The panel is created lazily by initializePanel on the first getGUIComponent call and
 * then cached. Every message for the target is passed to the subclass's onElementChange.
 */
package net.renlenix.swing.pageelements.elements;

import java.awt.Component;
import java.util.Map;

import javax.swing.JComponent;

import net.renlenix.horizon.message.Message;
import net.renlenix.horizon.message.Messenger;
import net.renlenix.swing.pageelements.GUIElement;

public abstract class PanelElement extends GUIElement
{
   private Component internal = null;
   
   public PanelElement(String type, Object target, String key,
                        boolean editable, String page, int height, int order, Map<String, String> attrs)
   {
      super(type, target, key, editable, page, height, order, attrs);
      Messenger.addListener(target, this::onElementChange);
   }

   @Override
   protected JComponent getSpecificGUIComponent()
   {
      // Returns null because this element's component comes from getGUIComponent instead.
      return null;
   }

   public Component getGUIComponent()
   {
      if (internal == null)
      {
         internal = initializePanel();
      }
      return internal;
   }

   protected abstract Component initializePanel();
   
   protected abstract void onElementChange(Message message);
}
