/*
 * Static Swing dialog helpers whose titles and texts come from MultiMessages, plus a text
 * line-height measure. Both showMessageDialog variants build on showDialog and send a Messenger
 * message from the component only when the user confirms.
 */
package net.renlenix.swing.misc;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Frame;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import net.renlenix.horizon.message.Messenger;
import net.renlenix.utils.MultiMessages;

public class Methods
{
   /**
    * Reads textKey + .title and textKey + .message, and returns the typed text, or null if the
    * dialog is cancelled or closed.
    */
   public static String ask(Frame shell, String textKey, String initialValue)
   {
      return (String) JOptionPane.showInputDialog(
         shell, 
         MultiMessages.get(textKey + ".message"), 
         MultiMessages.get(textKey + ".title"), 
         JOptionPane.PLAIN_MESSAGE, 
         null, 
         null, 
         initialValue);
   }

   public static int showDialog(Component component, String titleKey, JPanel content)
   {
      // The window around component must be a JFrame or absent, since it is cast to JFrame. The
      // result is OK_OPTION, CANCEL_OPTION or CLOSED_OPTION.
      return JOptionPane.showConfirmDialog((JFrame) SwingUtilities.getWindowAncestor(component), 
         content,
         MultiMessages.get(titleKey),
         JOptionPane.OK_CANCEL_OPTION,
         JOptionPane.PLAIN_MESSAGE);
   }
   
   public static void showMessageDialog(Component component, String textKey, JPanel content, String messageKey)
   {
      int ret = showDialog(component, textKey, content);
      // 0 is JOptionPane.OK_OPTION, so cancelling or closing the dialog sends nothing.
      if (ret == 0)
      {
         Messenger.sendMessage(component, messageKey);
      }
   }
   
   public static void showMessageDialog(Component component, String textKey, JPanel content, String messageKey, Object messageContent)
   {
      int ret = showDialog(component, textKey, content);
      if (ret == 0)
      {
         Messenger.sendMessage(component, messageKey, messageContent);
      }
   }
   
   public static int getLineHeight(Component control, int numlines)
   {
      // getGraphics returns null for a component that is not displayable, so control must already
      // be shown. With a font height of 16 and numlines 3, this returns 48.
      Graphics graphics = control.getGraphics();
      FontMetrics metrics = graphics.getFontMetrics();
      graphics.dispose();
      return numlines * metrics.getHeight();
   }
}
