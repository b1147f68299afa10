/*
 * Shows, as a list with a row of buttons, the entities linked to one target entity by relations of
 * a named link in a given direction. It lets the user add existing entities, create and link a new
 * one, edit or remove a link, or open a linked entity in its tab. Every change goes through the
 * glider held by the GliderUi. A message keyed by this element's key is then sent, and
 * fillLinkedElements reloads the whole list from the glider. The list's selection listener keeps
 * the selected field and the enabled state of the buttons in step, and the action handlers read
 * that field.
 */
package net.renlenix.glideui.pageelements;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

import net.renlenix.glide.Direction;
import net.renlenix.glide.Entity;
import net.renlenix.glide.GException;
import net.renlenix.glide.GlideElement;
import net.renlenix.glide.Relation;
import net.renlenix.glideui.GliderUi;
import net.renlenix.glideui.panels.GUIElementPanel;
import net.renlenix.glideui.parser.GUIDataAccessParser;
import net.renlenix.horizon.message.Message;
import net.renlenix.horizon.message.Messenger;
import net.renlenix.swing.misc.SwingUtils;
import net.renlenix.swing.pageelements.GUIFieldElement;
import net.renlenix.swing.pageelements.access.FieldAccess;
import net.renlenix.utils.MultiMessages;
import net.renlenix.utils.exception.LntException;

/**
 * The Class MultipleLinkElement used to show the elements linked to an entity.
 * 
 * @see net.renlenix.swing.pageelements.GUIFieldElement
 */
public class MultipleLinkElement extends GUIFieldElement
{
   private GliderUi gliderUi;
   private JPanel field;
   private JList<RelationElement> jlist;
   /**
    * Current list selection, set only by the selection listener; null when nothing is selected,
    * and then every action that needs a linked entity does nothing.
    */
   private RelationElement selected = null;
   /**
    * When true, each link added through the add button is followed by a page on the new relation,
    * so its own fields can be filled.
    */
   private boolean needsInformation;

   private String linkName;
   private Direction direction;
   /**
    * Class instantiated by the create button; messages about this class also trigger a reload.
    */
   private Class<? extends Entity> targetClass;
   /**
    * Class passed to createRelation for every new link made here.
    */
   private Class<? extends Relation> relationType;
   /**
    * Class whose entities are offered for selection by the add button.
    */
   private Class<? extends Entity> relationTarget;

   /**
    * These stay null unless the element is editable, and createButton also needs the create flag;
    * the selection listener touches remove and edit only when editable.
    */
   private JButton createButton = null;
   private JButton addButton = null;
   private JButton removeButton = null;
   private JButton editButton = null;

   /**
    * Instantiates a new multiple link element.
    *
    * @param panel the panel to which add the created panel
    * @param linkName the name of the link to display
    * @param target the target entity for this element
    * @param key the key to read the tag in dedicated resources file
    * @param editable the editable attribute: if true, field can and will be edited
    * @param order the order in which this element is shown in list of atributes
    * @param attrs a map of optional attribute characteristics
    */
   MultipleLinkElement(GliderUi ui, JPanel panel, String linkName, Direction direction, Entity target,
         String key, boolean editable, String page,
         Class<? extends Entity> targetClass, Class<? extends Relation> relationType, Class<? extends Entity> relationTarget,
         int height, int order, boolean create, boolean needsInformation, Map<String, String> attrs)
   {
      super("LINK", null, target, key, editable, page, height, order, attrs);
      gliderUi = ui;
      this.linkName = linkName;
      this.direction = direction;
      this.targetClass = targetClass;
      this.relationType = relationType;
      this.relationTarget = relationTarget;
      
      this.needsInformation = needsInformation;
      // Any message about an entity of targetClass reloads the list, so changes made elsewhere
      // show up here.
      Messenger.addListener(targetClass, this::onElementChange);

      field = new JPanel();
      field.setLayout(new BorderLayout());
      JPanel header = new JPanel(new FlowLayout());

      if (editable)
      {
         addButton = new JButton(MultiMessages.get("MultipleLinkElement.button.add.label"));
         addButton.addActionListener(this::addLinkElement);
         header.add(addButton);

         if (create)
         {
            createButton = new JButton(MultiMessages.get("MultipleLinkElement.button.create.label"));
            createButton.addActionListener(this::createLinkElement);
            header.add(createButton);
         }
         
         // A label of blank spaces separates the add and create buttons from remove and edit.
         header.add(new JLabel("     "));
         removeButton = new JButton(MultiMessages.get("MultipleLinkElement.button.remove.label"));
         removeButton.addActionListener(this::removeLinkElement);
         removeButton.setEnabled(false);
         header.add(removeButton);

         editButton = new JButton(MultiMessages.get("MultipleLinkElement.button.edit.label"));
         editButton.addActionListener(this::editLinkElement);
         editButton.setEnabled(false);
         header.add(editButton);
      }

      // The view button exists even on read-only elements and stays disabled until a row is
      // selected.
      JButton viewButton = new JButton(MultiMessages.get("MultipleLinkElement.button.view.label"));
      viewButton.addActionListener(this::viewLinkedElement);
      viewButton.setEnabled(false);
      header.add(viewButton);

      field.add(header, BorderLayout.NORTH);

      JScrollPane pane = new JScrollPane();
      jlist = new JList<>();
      pane.setViewportView(jlist);
      field.add(pane, BorderLayout.CENTER);

      ListSelectionListener listSelectionListener = new ListSelectionListener() 
      {
         @Override
         public void valueChanged(ListSelectionEvent listSelectionEvent) 
         {
            selected = jlist.getSelectedValue();
            if (editable)
            {
               removeButton.setEnabled(selected != null);
               editButton.setEnabled(selected != null);
            }
            viewButton.setEnabled(selected != null);
         }
      };
      jlist.addListSelectionListener(listSelectionListener);

      // Filling runs last, once jlist exists, because fillLinkedElements sets its model.
      fillLinkedElements();
   }

   /**
    * Fill linked elements.
    */
   private void fillLinkedElements()
   {
      try
      {
         // Relations are read fresh from the glider and a new model replaces the old one, so the
         // list always mirrors the glider rather than being patched.
         List<Relation> related = gliderUi.getGlider().getRelations((Entity) getTarget(), direction, linkName);

         DefaultListModel<RelationElement> listModel = new DefaultListModel<>();
         // Rows are sorted by comparing end entities as GlideElements; if reading an end entity
         // fails, the pair counts as equal and keeps its relative order, since sorting an ordered
         // stream is stable.
         List<Relation> result = related.stream().sorted((o1, o2) ->
         {
            try
            {
               return ((GlideElement) o1.getEndEntity()).compareTo((GlideElement) o2.getEndEntity());
            }
            catch (GException e)
            {
               return 0;
            }
         })
         .collect(Collectors.toList());

         for (Relation relation : result)
         {
            // Each row keeps both the end entity and its relation; the relation supplies the extra
            // text shown by RelationElement.toString.
            listModel.addElement(new RelationElement(relation.getEndEntity(), relation));
         }
         jlist.setModel(listModel);
      }
      catch (GException e)
      {
         new LntException("Error filling links", e);
      }
   }

   /**
    * Removes the linked element.
    *
    * @param e the triggering action event
    */
   private void removeLinkElement(ActionEvent e) 
   {
      if (selected != null)
      {
         // The relation is looked up again by target, entity and link name rather than taken from
         // the row.
         Relation rel = gliderUi.getGlider().getRelation((Entity) getTarget(), selected.getElement(), linkName);
         if (rel != null)
         {
            try
            {
               gliderUi.getGlider().removeRelation(rel);
               // Once the link is gone, an entity left with no relation in either direction is
               // deleted from the glider as well.
               if (selected.getElement().getRelations(Direction.BOTH).size() == 0)
               {
                  gliderUi.getGlider().removeEntity(selected.getElement());
               }
               // Listeners receive the key plus .removelink with the unlinked entity, then the
               // list is reloaded.
               Messenger.sendMessage(getTarget(), getKey() + ".removelink", selected.getElement());
               fillLinkedElements();
            }
            catch (GException e1)
            {
               new LntException("Error removing link", e1);
            }
         }
      }         
   }

   /**
    * Adds the linked element.
    *
    * @param e the triggering action event
    */
   private void addLinkElement(ActionEvent e) 
   {
      try
      {
         DefaultMutableTreeNode rootNode = null;
         List<Object> objects = new LinkedList<>();
         // If a class tree can be built for relationTarget, the user may pick several entities
         // from it; otherwise a flat list of all its entities is shown and the single pick is
         // wrapped in the list.
         rootNode = GUIElementPanel.initializeTree(gliderUi, relationTarget, null);

         if (rootNode == null)
         {
            List<Entity> elements = gliderUi.getGlider().getClassEntities(relationTarget.getName());
            objects.add(SwingUtils.showListSelectionDialog(null, getKey(), elements));
         }
         else
         {
            objects = SwingUtils.showMultipleTreeSelectionDialog(null, getKey() + ".add", rootNode);
         }

         if (objects != null)
         {
            for (Object object : objects)
            {
               // Any picked object that is not an Entity is skipped, as is everything when the
               // target is not an Entity.
               if ((getTarget() instanceof Entity) && (object instanceof Entity))
               {
                  // Each chosen entity gets its own relation of relationType under linkName.
                  Relation rel = gliderUi.getGlider().createRelation((Entity) getTarget(), (Entity) object, linkName, relationType);

                  // A GliderPage on the new relation is shown in a dialog, so its fields can be
                  // set before listeners hear of the link.
                  if (needsInformation)
                  {
                     JPanel panel = new JPanel(new BorderLayout());
                     GliderPage page = new GliderPage(gliderUi, panel, rel, "");
                     panel.add(page, BorderLayout.CENTER);
                     SwingUtils.showPanelDialog(null, MultiMessages.get(getKey() + ".addlink.title"), panel);
                  }
                  Messenger.sendMessage(getTarget(), getKey() + ".addlink", (Entity) object);
               }
            }
            // The reload runs once after the loop, and only when the dialog returned a list.
            fillLinkedElements();
         }
      }
      catch (GException | SecurityException e1)
      {
         new LntException("Error adding link", e1);
      }
   }

   /**
    * Creates a new linked element and adds it.
    *
    * @param evt the triggering action event
    */
   private void createLinkElement(ActionEvent evt)
   {
      try
      {
         // Text and title come from keys built from the simple names of the target's class and
         // targetClass, e.g. ParentsElement.Project.add.Task.message for a Project target and Task
         // class.
         String text = JOptionPane.showInputDialog(null,
                                                   MultiMessages.get("ParentsElement." + getTarget().getClass().getSimpleName()
                                                                     + ".add." + targetClass.getSimpleName() + ".message"),
                                                   MultiMessages.get("ParentsElement." + getTarget().getClass().getSimpleName()
                                                                     + ".add." + targetClass.getSimpleName() + ".title"),
                                                   JOptionPane.INFORMATION_MESSAGE);

         // A null text means the dialog was dismissed, and nothing is created.
         if (text != null)
         {
            GlideElement element = (GlideElement) gliderUi.getGlider().createEntity(targetClass);
            element.setName(text);

            Relation rel;
            // If linking fails, the entity just created is removed so that it is not left
            // unlinked, and the error goes on to the outer handler, which reloads the list.
            try
            {
               rel = gliderUi.getGlider().createRelation((Entity) getTarget(), element, linkName, relationType);
            }
            catch (GException e)
            {
               gliderUi.getGlider().removeEntity((Entity) element);
               throw e;
            }

            // The new entity's page is shown first at 700 by 800; a second page, for the relation,
            // follows only when the relation's class is a subclass of Relation rather than
            // Relation itself.
            JPanel panel = new JPanel(new BorderLayout());
            GliderPage eltpage = new GliderPage(gliderUi, panel, element, "");
            panel.add(eltpage, BorderLayout.CENTER);
            panel.setPreferredSize(new Dimension(700, 800));
            SwingUtils.showPanelDialog(null, MultiMessages.get(getKey() + ".addlink.title"), panel);
            if (!rel.getClass().equals(Relation.class))
            {
               GliderPage page = new GliderPage(gliderUi, panel, rel, "");
               panel.add(page, BorderLayout.CENTER);
               SwingUtils.showPanelDialog(null, MultiMessages.get(getKey() + ".addlink.title"), panel);
            }

            Messenger.sendMessage(getTarget(), getKey() + ".createlink", element);
            fillLinkedElements();
         }
      } 
      catch (GException e)
      {
         new LntException("Error creating link", e);
         fillLinkedElements();
      }
   }

   /**
    * Edits a linked element.
    *
    * @param e the triggering action event
    */
   private void editLinkElement(ActionEvent e) 
   {
      if (selected != null)
      {
         Relation rel = gliderUi.getGlider().getRelation((Entity) getTarget(), selected.getElement(), linkName);
         if (rel != null)
         {
            try
            {
               JPanel panel = new JPanel(new BorderLayout());
               // The linked entity's own page is shown first; if reading the end entity fails,
               // only the stack trace is printed and the relation step still runs.
               GliderPage eltpage = new GliderPage(gliderUi, panel, rel.getEndEntity(), "");
               panel.add(eltpage, BorderLayout.CENTER);
               panel.setPreferredSize(new Dimension(700, 800));
               SwingUtils.showPanelDialog(null, MultiMessages.get(getKey() + ".addlink.title"), panel);
            }
            catch (GException e1)
            {
               e1.printStackTrace();
            }
            // A relation page is built only for subclasses of Relation and shown only when it
            // holds at least one component, so an empty relation page opens no dialog.
            if (!rel.getClass().equals(Relation.class))
            {
               JPanel panel = new JPanel(new BorderLayout());
               GliderPage page = new GliderPage(gliderUi, panel, rel, "");
               panel.add(page, BorderLayout.CENTER);
               if (page.getComponentCount() > 0)
               {
                  // This title is passed as a key, which showPanelDialog looks up in
                  // MultiMessages.
                  SwingUtils.showPanelDialog(null, "MultipleLinkElement." + rel.getClass().getSimpleName() + ".title", panel);
               }
            }
            
            // Listeners are told with the key plus .editlink even if the dialogs changed nothing;
            // the reload also builds new rows, which refreshes their cached text.
            Messenger.sendMessage(getTarget(), getKey() + ".editlink", selected.getElement());
            fillLinkedElements();
         }
      }
   }

   /**
    * View linked element associated to this element, in its tab.
    *
    * @param e the event that triggers the action
    */
   private void viewLinkedElement(ActionEvent e) 
   {
      if (selected != null)
      {
         // Hands the selected entity to GUIElementPanel.showTab; this is the only action the list
         // offers when the element is not editable.
         GUIElementPanel.showTab(gliderUi, selected.getElement());
      }
   }
   
   /**
    * {@inheritDoc}
    * 
    * @see net.renlenix.swing.pageelements.GUIElement#getSpecificGUIComponent()
    */
   @Override
   protected JComponent getSpecificGUIComponent()
   {
      return field;
   }

   /**
    * Message listener waiting for modification of a linked element.
    *
    * @param message the message corresponding to the original event 
    */
   private void onElementChange(Message message)
   {
      // The message content is ignored, and any message for targetClass causes a full reload.
      fillLinkedElements();
   }

   /**
    * The Class RelationElement used to fill the JList.
    * 
    */
   class RelationElement
   {
      private Entity element;
      private Relation relation;
      /**
       * Cached on the first toString call and never recomputed, so changed relation fields appear
       * only after fillLinkedElements builds new rows.
       */
      private String displayText = null;

      /**
       * Instantiates a new relation element.
       *
       * @param element the element
       * @param relation the relation
       */
      public RelationElement(Entity element, Relation relation)
      {
         this.element = element;
         this.relation = relation;
      }

      /**
       * Gets the element.
       *
       * @return the element
       */
      public Entity getElement()
      {
         return element;
      }

      /**
       * Gets the relation.
       *
       * @return the relation
       */
      public Relation getRelation()
      {
         return relation;
      }

      @Override
      public String toString()
      {
         if (displayText == null)
         {
            String ret = element.toString();
            String plus = "";
            String sep = "";
            // Only STRING and DATE fields that the parser lists for the relation's class are read
            // by reflection; a field that cannot be read is passed over.
            List<FieldAccess> fieldAccesses = GUIDataAccessParser.getFields(relation.getClass().getName());
            if (fieldAccesses != null)
            {
               for (FieldAccess fieldAccess : fieldAccesses)
               {
               if (("STRING".equals(fieldAccess.getType()) || ("DATE".equals(fieldAccess.getType()))))
               {
                  try
                  {
                     Object value = fieldAccess.getField().get(relation);
                     String add = (value == null) ? null : value.toString();
                     if ((add != null) && (!add.isEmpty()))
                     {
                        plus += sep + add;
                     }
                  }
                  catch (IllegalArgumentException | IllegalAccessException e)
                  {
                     new LntException("Error getting field", e);
                  }
                  // The separator is switched on after the first non-empty value, so values a,
                  // empty and b give plus as "a, b".
                  if (!plus.isEmpty() && sep.isEmpty())
                  {
                     sep = ", ";
                  }
               }
               }
            }
            // With no non-empty value the row is just the entity's text; otherwise it reads, for
            // example, "name (a, b)".
            if (!plus.isEmpty())
            {
               ret = ret + " (" + plus + ")";
            }
            displayText = ret;
         }
         return displayText;
      }   
   }
}
