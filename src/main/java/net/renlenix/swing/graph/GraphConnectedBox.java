package net.renlenix.swing.graph;

import java.awt.Color;

import net.renlenix.horizon.message.Message;
import net.renlenix.horizon.message.Messenger;
import net.renlenix.horizon.message.Receive;
import net.renlenix.swing.misc.ColorSpace;

/**
 * The Class GraphConnectedBox provides an Element to be connected with others. A connection is established by clicking on the same marker at
 * both extremities.
 */
public class GraphConnectedBox extends GraphElement
{
   /** The Constant ID_DOCONNECTION. */
   public static final String ID_DOCONNECTION = "PleaseDoConnection";
   
   /**
    * Side of each square marker in pixels. setBounds also reserves this width on the left and
    * right for the content.
    */
   private static final int MARKERSIZE = 12;

   /** The start marker that communicates with others. Maybe null. */
   private GraphMarker start;

   /** The end marker that communicates with others. Maybe null . */
   private GraphMarker end;

   /** The content displayed in the element. */
   private GraphElement content;

   /**
    * Instantiates a new graph connected box.
    *
    * @param startConnection
    *           true of a start connection is needed
    * @param endConnection
    *           true of an end connection is needed
    * @param content
    *           the displayed content of the element
    */
   public GraphConnectedBox(boolean startConnection, boolean endConnection, GraphElement content)
   {
      // Markers are added around the content, so the child order is start, content, end. Each
      // marker reports its selection messages back to this box through the horizon listener.
      if (startConnection)
      {
         start = new GraphMarker();
         start.setSize(MARKERSIZE, MARKERSIZE);
         start.setBackground(Color.BLACK);
         start.setForeground(Color.LIGHT_GRAY);
         start.setEnteredForeground(Color.GREEN);
         start.setSelectedBackground(ColorSpace.getColor("Salmon"));
         // isStartMarker reads this property. Any marker whose value is not "start" is handled as
         // an end marker.
         start.putClientProperty("position", "start");
         add(start);
         start.addHorizonListener(this);
      }

      // Add label and inner element
      this.content = content;
      add(content);

      if (endConnection)
      {
         end = new GraphMarker();
         end.setSize(MARKERSIZE, MARKERSIZE);
         end.setBackground(Color.BLACK);
         end.setForeground(Color.LIGHT_GRAY);
         end.setEnteredForeground(Color.GREEN);
         end.setSelectedBackground(ColorSpace.getColor("Salmon"));
         end.putClientProperty("position", "end");
         add(end);
         end.addHorizonListener(this);
      }
   }

   /**
    * Gets the start marker component.
    *
    * @return the start marker
    */
   public GraphMarker getStartMarker()
   {
      return start;
   }

   /**
    * Gets the end marker component.
    *
    * @return the end marker
    */
   public GraphMarker getEndMarker()
   {
      return end;
   }

   /**
    * Gets the start markers type.
    *
    * @return the start markers type
    */
   public String getStartMarkerType()
   {
      if (start != null)
      {
         return start.getType();
      }
      // Returns an empty string rather than null when there is no start marker.
      return "";
   }

   /**
    * Gets the end markers type.
    *
    * @return the end markers type
    */
   public String getEndMarkerType()
   {
      if (end != null)
      {
         return end.getType();
      }
      // Returns an empty string rather than null when there is no end marker.
      return "";
   }

   /**
    * Sets the markers type. It allows opposite markers.
    *
    * @param value 
    *    the new markers type
    */
   public void setMarkerType(String value)
   {
      // Applies to whichever markers exist. A box without markers ignores the call.
      if (start != null)
      {
         start.setType(value);
      }
      if (end != null)
      {
         end.setType(value);
      }
   }

   /**
    * Sets the start markers type.
    *
    * @param value 
    *    the new start markers type
    */
   public void setStartMarkerType(String value)
   {
      if (start != null)
      {
         start.setType(value);
      }
   }

   /**
    * Sets the end markers type.
    *
    * @param value 
    *    the new end markers type
    */
   public void setEndMarkerType(String value)
   {
      if (end != null)
      {
         end.setType(value);
      }
   }

   /**
    * Sets the markers color.
    *
    * @param color 
    *    the new markers color
    */
   public void setMarkerColor(Color color)
   {
      if (start != null)
      {
         start.setForeground(color);
      }
      if (end != null)
      {
         end.setForeground(color);
      }
   }

   /**
    * Sets the markers entered color.
    *
    * @param color 
    *    the new markers entered color
    */
   public void setMarkerEnteredColor(Color color)
   {
      if (start != null)
      {
         start.setEnteredForeground(color);
      }
      if (end != null)
      {
         end.setEnteredForeground(color);
      }
   }

   /**
    * Sets the markers selected color.
    *
    * @param color 
    *    the new markers selected color
    */
   public void setMarkerSelectedColor(Color color)
   {
      if (start != null)
      {
         start.setSelectedBackground(color);
      }
      if (end != null)
      {
         end.setSelectedBackground(color);
      }
   }

   /**
    * Tells whether the marker is a start marker.
    *
    * @param marker
    *           the marker
    * @return true if it is a start marker
    */
   public boolean isStartMarker(GraphMarker marker)
   {
      // Any marker without position "start", including one from another box, counts as an end
      // marker.
      return "start".equals(marker.getClientProperty("position"));
   }

   protected GraphElement getContent()
   {
      return content;
   }

   /**
    * On marker selection message.
    *
    * @param message
    *           the message
    */
   @Receive(message = "MarkerSelected")
   private void onMarkerSelectionMessage(Message message)
   {
      // Pending selections live on the graph as the client properties "selectedStartMarker" and
      // "selectedEndMarker", so at most one start and one end are pending across all boxes.
      if (isStartMarker((GraphMarker) message.getContent()))
      {
         GraphMarker startMarker = (GraphMarker) message.getContent();
         GraphMarker oldStartMarker = (GraphMarker) getGraph().getClientProperty("selectedStartMarker");
         GraphMarker endMarker = (GraphMarker) getGraph().getClientProperty("selectedEndMarker");
         // Matching types complete a connection. The end marker receives ID_DOCONNECTION with the
         // start marker as its content, then both markers are deselected and cleared.
         if ((endMarker != null) && startMarker.getType().equals(endMarker.getType()))
         {
            Messenger.sendMessage(endMarker, ID_DOCONNECTION, startMarker);
            startMarker.setSelected(false);
            getGraph().putClientProperty("selectedStartMarker", null);
            endMarker.setSelected(false);
            getGraph().putClientProperty("selectedEndMarker", null);
         }
         else
         {
            // Picking a different start marker replaces the pending start and drops any pending
            // end. Reselecting the same start changes nothing.
            if (!startMarker.equals(oldStartMarker))
            {
               GraphMarker marked = (GraphMarker) getGraph().getClientProperty("selectedStartMarker");
               if (marked != null)
               {
                  marked.setSelected(false);
               }
               getGraph().putClientProperty("selectedStartMarker", message.getContent());
               getGraph().putClientProperty("selectedEndMarker", null);
            }
         }
      }
      else
      {
         GraphMarker endMarker = (GraphMarker) message.getContent();
         GraphMarker oldEndMarker = (GraphMarker) getGraph().getClientProperty("selectedEndMarker");
         GraphMarker startMarker = (GraphMarker) getGraph().getClientProperty("selectedStartMarker");
         if ((startMarker != null) && startMarker.getType().equals(endMarker.getType()))
         {
            // As in the start branch, the message always goes to the end marker, whichever side
            // was clicked last.
            Messenger.sendMessage(endMarker, ID_DOCONNECTION, startMarker);
            startMarker.setSelected(false);
            getGraph().putClientProperty("selectedStartMarker", null);
            endMarker.setSelected(false);
            getGraph().putClientProperty("selectedEndMarker", null);
         }
         else
         {
            // A new end marker deselects any pending start, clears it and becomes the pending end.
            if (!endMarker.equals(oldEndMarker))
            {
               GraphMarker marked = (GraphMarker) getGraph().getClientProperty("selectedStartMarker");
               if (marked != null)
               {
                  marked.setSelected(false);
               }
               if (oldEndMarker != null)
               {
                  oldEndMarker.setSelected(false);
               }
               getGraph().putClientProperty("selectedStartMarker", null);
               getGraph().putClientProperty("selectedEndMarker", message.getContent());
            }
         }
      }
   }

   /**
    * On marker deselection message.
    *
    * @param message
    *           the message
    */
   @Receive(message = "MarkerDeselected")
   private void onMarkerDeselectionMessage(Message message)
   {
   }

   /*
    * (non-Javadoc)
    * 
    * @see javax.swing.JComponent#setBounds(int, int, int, int)
    */
   @Override
   public void setBounds(int x, int y, int width, int height)
   {
      // Must come first so that getHeight returns the new height.
      super.setBounds(x, y, width, height);

      // Defines the markers bounds
      int posy = (getHeight() - MARKERSIZE) / 2;
      // Markers are centred vertically: a height of 40 gives y = (40 - 12) / 2 = 14. The content
      // fills the middle, so a width of 100 gives it 76 pixels starting at x = 12.
      if (start != null)
      {
         start.setBounds(0, posy, MARKERSIZE, MARKERSIZE);
      }
      if (end != null)
      {
         // Flush with the right edge: a width of 100 places the end marker at x = 88.
         end.setBounds(width - MARKERSIZE, posy, MARKERSIZE, MARKERSIZE);
      }

      // Defines inner label bounds
      content.setBounds(MARKERSIZE, 0, width - MARKERSIZE * 2, height);
   }
}
