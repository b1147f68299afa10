package net.renlenix.glideui.pageelements;

import java.util.LinkedList;
import java.util.List;

import javax.swing.JPanel;

import net.renlenix.glide.Element;
import net.renlenix.glide.Entity;
import net.renlenix.glide.GlideElement;
import net.renlenix.glideui.GliderUi;
import net.renlenix.glideui.parser.GUIDataAccessParser;
import net.renlenix.glideui.utils.LinkAccess;
import net.renlenix.swing.pageelements.GUIElement;
import net.renlenix.swing.pageelements.GUIElementPage;

/**
 * A GUI page for glider entities...
 */
public class GliderPage extends GUIElementPage
{
   private static final long serialVersionUID = 1L;

   /**
    * Instantiates a new GUI element page.
    *
    * @param parent the parent panel
    * @param element the element whose details are to be displayed
    * @param reference a string that represents the element
    */
   public GliderPage(GliderUi gliderUi, JPanel parent, GlideElement element, String reference)
   {
     // The GUI element list is built before the superclass constructor runs, which is why
     // generateGUIElements is static and takes everything it needs as parameters.
     super(parent, element, reference, generateGUIElements(gliderUi, parent, element));
     
     // Every change notification from the element triggers redrawPanel, which here does nothing
     // unless a subclass overrides it.
     element.addChangedListener(v ->
     {
        redrawPanel();
     });
   }

   protected void redrawPanel()
   {
   }

   /**
    * Instantiates a new GUI element page.
    *
    * @param parent the parent panel
    * @param element the element whose details are to be displayed
    * @param reference a string that represents the element
    */
   public GliderPage(GliderUi gliderUi, JPanel parent, Element element, String reference)
   {
     // Unlike the GlideElement constructor, this one registers no change listener, so the page is
     // not redrawn when the element changes.
     super(parent, element, reference, generateGUIElements(gliderUi, parent, element));
   }
   
   /**
    * Generates a list of GUI elements to represent the given element.
    *
    * @param parent the parent panel
    * @param element the element whose details are to be displayed
    * @return the generated list of elements
    */
   private static List<GUIElement> generateGUIElements(GliderUi gliderUi, JPanel parent, Element element)
   {
      // Field elements come first and link elements are appended after them; with a null parent
      // the link elements are left out entirely.
      List<GUIElement> list = GUIElementPage.generateGUIElements(element);
      if (parent != null)
      {
        List<GUIElement> sublist = instrumentElementLinks(gliderUi, parent, element.getClass(), element);
         list.addAll(sublist);
      }
      return list;
   }

   /**
    * Instrument element links.
    *
    * @param parent the parent
    * @param theClass corresponding class
    * @param element the element
    * @return the list of UI automatically added components
    */
   private static List<GUIElement> instrumentElementLinks(GliderUi gliderUi, JPanel parent,
                                                                Class<?> theClass, Element element)
   {
      List<GUIElement> list = new LinkedList<>();

      // Recursing up to Object before handling the current class puts superclass links ahead of
      // subclass links; Object itself still gets a parser lookup.
      if (theClass != Object.class)
      {
        List<GUIElement> sublist = instrumentElementLinks(gliderUi, parent, theClass.getSuperclass(), element);
        list.addAll(sublist);
      }

      // A null result means the parser knows no links for this class, and the class contributes
      // nothing.
      List<LinkAccess> linkAccesses = GUIDataAccessParser.getLinks(theClass.getName());
      if (linkAccesses != null)
      {
         for (LinkAccess linkAccess : linkAccesses)
         {
            // The element's runtime class is passed rather than theClass, so links inherited from
            // a superclass still receive the concrete class.
            GUIElement elt  = instrumentElementLink(gliderUi, parent, linkAccess, element.getClass(), element);
            list.add(elt);
         }
      }

      return list;
   }

   /**
    * Instrument link of an attribute, if any. Add all components to display or edit the linked data.
    *
    * @param parent the parent
    * @param link the link information
    * @param elementClass the element class corresponding to link type
    * @param element the element
    */
   private static GUIElement instrumentElementLink(GliderUi gliderUi, JPanel parent, LinkAccess link,
                                                         Class<? extends Element> elementClass, Element element)
   {
      // The MINDMAP type is checked before isMultiple, so a mind map link is never shown as a list
      // even when it is marked multiple.
      if ("MINDMAP".equals(link.getType()))
      {
         return instrumentMindMapElementLink(parent, link, elementClass, element);
      }
      else if (link.isMultiple())
      {
         return instrumentMultipleElementLink(gliderUi, parent, link, elementClass, element);
      }
      else
      {
         return instrumentUniqueElementLink(gliderUi, parent, link, elementClass, element);
      }
   }

   /**
    * Instrument a mind map link.
    *
    * @param parent the parent panel
    * @param link the link under study
    * @param type the CLass of the relevant attributes
    * @param element the element
    */
   private static GUIElement instrumentMindMapElementLink(JPanel parent, LinkAccess link,
                                          Class<? extends Element> type, Element element)
   {
      GUIElement elt;
      // An empty key falls back to the link name, so a link with no key can still look up its
      // label.
      String key = link.getKey().isEmpty() ? link.getName() : link.getKey();
      
       // for the link element, user will give default height
      int height = link.getOrder();
       // The element is cast to Entity, so a mind map link on an element that is not an Entity
       // fails with a ClassCastException.
       elt = new MindMapLinkElement(parent, link.getName(),
                                    (Entity) element, key, link.isEditable(), link.getPage(),
                                    (height == Integer.MAX_VALUE) ? -2 : 128,
                                    link.getOrder(), link.getAttributes());
      
      return elt;
   }

   /**
    * Instrument a multiple link.
    *
    * @param parent the parent panel
    * @param link the link under study
    * @param type the CLass of the relevant attributes
    * @param element the element
    */
   @SuppressWarnings("unchecked")
   private static GUIElement instrumentMultipleElementLink(GliderUi gliderUi, JPanel parent, LinkAccess link,
                                          Class<? extends Element> type, Element element)
   {
      GUIElement elt;
      String key = link.getKey().isEmpty() ? link.getName() : link.getKey();
      
       // for the link element, user will give default height
      int height = link.getOrder();
       elt = new MultipleLinkElement(gliderUi, parent, link.getName(), link.getDirection(),
                                    (Entity) element, key, link.isEditable(), link.getPage(),
                                    (Class<? extends Entity>) link.getTarget(),
                                    link.getRelationType(), link.getRelationTarget(),
                                    (height == Integer.MAX_VALUE) ? -2 : 128,
                                    link.getOrder(), link.isCreate(), link.isNeedingInformation(),
                                    link.getAttributes());
      
      return elt;
   }

   /**
    * Instrument a unique link.
    *
    * @param parent the parent panel
    * @param link the link under study
    * @param type the CLass of the relevant attributes
    * @param element the element
    */
   private static GUIElement instrumentUniqueElementLink(GliderUi gliderUi, JPanel parent, LinkAccess link,
                                          Class<? extends Element> type, Element element)
   {
      GUIElement elt;
      // A unique link always uses a fixed height of 40, whatever its order.
      String key = link.getKey().isEmpty() ? link.getName() : link.getKey();
      
       // for the link element, user will give default height
       elt = new UniqueLinkElement(gliderUi, parent, link.getName(), link.getDirection(),
                                    (Entity) element, key, link.isEditable(), link.getPage(),
                                    link.getRelationType(), link.getRelationTarget(),
                                    40,
                                    link.getOrder(), link.getAttributes());
      
      return elt;
   }
}
