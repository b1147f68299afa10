/*
 * Shows and edits a single link, named by linkName, from the target entity to another entity. A
 * bordered label shows the linked entity. When the element is editable, pressing the label opens a
 * selection dialog, and a clear button removes the link. fillLinkedElement reads the link back
 * from the target's glider at construction and whenever the Messenger delivers a message about the
 * target. Creating or removing a link changes the glider relation, refreshes the label and button,
 * and sends a message about the target carrying the reference name and the new linked entity, or
 * null after removal.
 */
package net.renlenix.glideui.pageelements;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;

import net.renlenix.glide.Direction;
import net.renlenix.glide.Entity;
import net.renlenix.glide.GException;
import net.renlenix.glide.Relation;
import net.renlenix.glideui.GliderUi;
import net.renlenix.glideui.panels.GUIElementPanel;
import net.renlenix.horizon.message.Message;
import net.renlenix.horizon.message.Messenger;
import net.renlenix.swing.misc.SwingUtils;
import net.renlenix.swing.pageelements.GUIFieldElement;
import net.renlenix.utils.MultiMessages;
import net.renlenix.utils.exception.LntException;

/**
 * A GUI graphical element for displaying (and editing) a unique link to another entity.
 */
public class UniqueLinkElement extends GUIFieldElement
{
   private GliderUi gui;
   private JPanel field;
   /**
    * Cached linked entity, null when there is none. It decides whether the clear button is enabled
    * and whether an old link is removed before a new one is created.
    */
   private Entity selected = null;
  private String linkName;
   private Class<? extends Relation> relationType;
   private Class<? extends Entity> relationTarget;
   private String referenceName;
   private JLabel jlabel;
   private JButton removeButton;
   
   /**
    * Creates the element
    * 
    * @param ui
    *           the gui
    * @param panel
    *           the GUI panel
    * @param linkName
    *           the link name
    * @param direction
    *           the link direction
    * @param target
    *           the target
    * @param key
    *           the key
    * @param editable
    *           true if field is editable
    * @param page
    *           the page
    * @param relationType
    *           the relation type
    * @param relationTarget
    *           the class of the linked entities
    * @param height
    *           the element height
    * @param order
    *           the display order
    * @param attrs
    *           the attributes
    */
   UniqueLinkElement(GliderUi ui, JPanel panel, String linkName, Direction direction, Entity target, String key, boolean editable,
         String page, Class<? extends Relation> relationType, Class<? extends Entity> relationTarget, int height,
         int order, Map<String, String> attrs)
   {
      super("LINK", null, target, key, editable, page, height, order, attrs);
      gui = ui;
      this.linkName = linkName;
      // Name sent with every change message; it stays null when no attributes are given.
      this.referenceName = (attrs == null) ? null : attrs.get("reference");
      this.relationType = relationType;
      this.relationTarget = relationTarget;

      field = new JPanel();
      field.setLayout(new FlowLayout(FlowLayout.LEFT, 20, 10));

      jlabel = new JLabel();
      Border border = BorderFactory.createLineBorder(Color.LIGHT_GRAY, 1);
      Border margin = new EmptyBorder(5, 15, 5, 15);
      jlabel.setBorder(new CompoundBorder(border, margin));
      field.add(jlabel);

      // A "bold" attribute, in any letter case, makes the label bold at 1.5 times its size,
      // truncated to an int: a 13 pt font becomes 19 pt bold.
      if ((attrs != null) && (attrs.get("bold") != null) && "true".equalsIgnoreCase(attrs.get("bold")))
      {
         // Create a Font for the current label using
         // the original font as a base
         // Bold it (Font.BOLD) and set new font size.
         Font f = jlabel.getFont();
         jlabel.setFont(f.deriveFont(f.getStyle() | Font.BOLD, (int) (f.getSize() * 1.5)));
      }

      if (editable)
      {
         // Only editable elements get the press listener, so the clear button already exists
         // whenever addLinkElement runs.
         jlabel.addMouseListener(new MyMouseListener());
         removeButton = new JButton(MultiMessages.getWithDefault(key + ".clear.label",
         /* default: */ "SingleLinkElement.button.clear.label"));
         removeButton.addActionListener(this::removeLinkElement);
         // Starts disabled; fillLinkedElement enables it once a linked entity is found.
         removeButton.setEnabled(false);
         field.add(removeButton);
      }
      // Runs after the button is created so that the button's enabled state matches the stored
      // link.
      fillLinkedElement();
      // Re-reads the link on every message about the target, including the messages this element
      // sends itself.
      Messenger.addListener(target, this::onMessage);
   }

   public String getReferenceName()
   {
      return referenceName;
   }

   public void onMessage(Message message)
   {
      fillLinkedElement();
   }

   private void fillLinkedElement()
   {
      try
      {
         // Asks the target's glider for the child reached through linkName; null means no link.
         selected = ((Entity) getTarget()).getGlider().getChild((Entity) getTarget(), linkName);
         jlabel.setText((selected == null) ? "" : selected.toString());
         if (removeButton != null)
         {
            removeButton.setEnabled(selected != null);
         }
      }
      catch (GException e)
      {
         // On a lookup failure the element shows no link, so the clear button has nothing to act
         // on.
         selected = null;
         jlabel.setText("");
         new LntException("Error filling link", e);
      }
   }

   private void removeLinkElement(ActionEvent e)
   {
      if (selected != null)
      {
         // Finds the relation by both ends and the link name; if none is found nothing is removed,
         // but the button is still disabled below.
         Relation rel = ((Entity) getTarget()).getGlider().getRelation((Entity) getTarget(), selected, linkName);
         if (rel != null)
         {
            try
            {
               ((Entity) getTarget()).getGlider().removeRelation(rel);
               fillLinkedElement();
               jlabel.setText("");
               // Tells listeners of the target that the reference now points to nothing.
               Messenger.sendMessage(getTarget(), getReferenceName(), null);
               selected = null;
            }
            catch (GException e1)
            {
               new LntException("Error removing link", e1);
            }
            
         }
      }
      // Disabled even when nothing was linked; this is only reached from the button or from
      // addLinkElement, both of which exist only when editable.
      removeButton.setEnabled(false);
   }

   private void addLinkElement()
   {
      try
      {
         DefaultMutableTreeNode rootNode = null;
         Entity object = null;
         // A tree dialog is used when an initializer is registered for relationTarget; otherwise a
         // flat list of every entity of that class is offered.
         rootNode = GUIElementPanel.initializeTree(gui, relationTarget, null);
         if (rootNode == null)
         {
            List<Entity> elements = ((Entity) getTarget()).getGlider().getClassEntities(relationTarget.getName());
            object = (Entity) SwingUtils.showListSelectionDialog(null, getKey(), elements);
         }
         else
         {
            object = (Entity) SwingUtils.showSingleTreeSelectionDialog(null, getKey() + ".add", rootNode);
         }
         // A null result means the dialog was cancelled and the link is left unchanged.
         if (object != null)
         {
            // remove previous potential link
            if (selected != null)
            {
               // Clearing first keeps at most one link under linkName; this also sends its own
               // null message before the new one.
               removeLinkElement(null);
            }

            ((Entity) getTarget()).getGlider().createRelation((Entity) getTarget(), object, linkName, relationType);
            fillLinkedElement();
            // Overwrites what fillLinkedElement read with the chosen entity, so the label shows
            // the selection even if the read-back differs.
            selected = object;
            jlabel.setText((selected == null) ? "" : selected.toString());
            removeButton.setEnabled(selected != null);
            // Tells listeners of the target about the newly linked entity under the reference
            // name.
            Messenger.sendMessage(getTarget(), getReferenceName(), selected);
         }
      }
      catch (GException | SecurityException e1)
      {
         new LntException("Error adding link", e1);
      }
   }

   @Override
   protected JComponent getSpecificGUIComponent()
   {
      return field;
   }

   private class MyMouseListener implements MouseListener
   {

      @Override
      public void mouseClicked(MouseEvent e)
      {
      }

      @Override
      public void mouseEntered(MouseEvent e)
      {
      }

      @Override
      public void mouseExited(MouseEvent e)
      {
      }

      @Override
      public void mousePressed(MouseEvent e)
      {
         // Reacts on press rather than click, so a drag off the label still opens the dialog.
         addLinkElement();
      }

      @Override
      public void mouseReleased(MouseEvent e)
      {
      }
   }
}
