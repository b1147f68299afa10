/*
 * Wraps a content element between optional start and end markers placed on its left and right
 * edges, and pairs markers across boxes to request connections. Each marker gets a "position"
 * client property and this box as a horizon listener. The @Receive handlers keep the pending
 * selection in two client properties of the graph returned by getGraph(), "selectedStartMarker"
 * and "selectedEndMarker", which are shared by every box on that graph.
 */
package net.renlenix.swing.graph;

import java.awt.Color;

import net.renlenix.horizon.message.Message;
import net.renlenix.horizon.message.Messenger;
import net.renlenix.horizon.message.Receive;
import net.renlenix.swing.misc.ColorSpace;

public class GraphConnectedBox extends GraphElement
{
	/**
	 * Message id sent to the end marker, with the start marker as its content, once a matching
	 * pair is selected.
	 */
	public static final String ID_DOCONNECTION = "PleaseDoConnection"; 
	/**
	 * Side length in pixels of each square marker, and also the width reserved on each side of the
	 * content.
	 */
	private static final int MARKERSIZE = 12;
	
	private GraphMarker start = null;
	private GraphMarker end = null;
	private GraphElement content;

	public GraphConnectedBox(boolean hasStart, boolean hasEnd, GraphElement content)
	{
		super();
		
		if (hasStart)
		{
			start = new GraphMarker();
			start.setSize(MARKERSIZE, MARKERSIZE);
			start.setBackground(Color.BLACK);
			start.setForeground(Color.LIGHT_GRAY);
			start.setEnteredForeground(Color.GREEN);
			start.setSelectedBackground(ColorSpace.getColor("Salmon"));
			// isStartMarker reads this property, and any marker without "start" here is handled as
			// an end.
			start.putClientProperty("position", "start");
			add(start);
			start.addHorizonListener(this);
		}
		
		this.content = content;
		add(content);		

		if (hasEnd)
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
	
	public GraphMarker getStartMarker()
	{
		return start;
	}
	
	public GraphMarker getEndMarker()
	{
		return end;
	}
	
	/**
	 * Returns an empty string rather than null when the box was built without a start marker.
	 */
	public String getStartMarkerType()
	{
		if (start != null)
		{
			return start.getType();
		}
		return "";
	}

	public String getEndMarkerType()
	{
		if (end != null)
		{
			return end.getType();
		}
		return "";
	}
	
	/**
	 * The marker setters skip any side the constructor did not create, so a box with one marker
	 * can still call them.
	 */
	public void setMarkerType(String type)
	{
		if (start != null)
		{
			start.setType(type);
		}
		if (end != null)
		{
			end.setType(type);
		}
	}
	
	public void setStartMarkerType(String type)
	{
		if (start != null)
		{
			start.setType(type);
		}
	}

	public void setEndMarkerType(String type)
	{
		if (end != null)
		{
			end.setType(type);
		}
	}
	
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

	public boolean isStartMarker(GraphMarker marker)
	{
		return (("start".equals(marker.getClientProperty("position"))));
	}
	
	/**
	 * @return the content
	 */
	protected GraphElement getContent()
	{
		return content;
	}
	
	@Receive(message="MarkerSelected")
	private void onMarkerSelectionMessage(Message message)
	{
String debug = "Marker selected";
System.out.println(debug);
		if (isStartMarker((GraphMarker)message.getContent()))
		{
			GraphMarker startMarker = (GraphMarker)message.getContent();
			GraphMarker oldStartMarker = (GraphMarker)getGraph().getClientProperty("selectedStartMarker");
			GraphMarker endMarker = (GraphMarker)getGraph().getClientProperty("selectedEndMarker");
			// A pair forms only when a selected end exists and both types are equal under equals,
			// so the new start's type must be non-null. On success both markers are deselected and
			// both graph properties are cleared, and the next click starts a fresh pair.
			if ((endMarker != null) && ((startMarker.getType().equals(endMarker.getType()))))
			{
				Messenger.sendMessage(endMarker, ID_DOCONNECTION, startMarker);
				startMarker.setSelected(false);
				getGraph().putClientProperty("selectedStartMarker", null);
				endMarker.setSelected(false);
				getGraph().putClientProperty("selectedEndMarker", null);
			}
			else
			{
				// Reselecting the same start does nothing. A new start deselects the previously
				// stored start and clears the stored end, so only one pending side is kept.
				if (! startMarker.equals(oldStartMarker))
				{
					GraphMarker marked = (GraphMarker)getGraph().getClientProperty("selectedStartMarker");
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
			GraphMarker endMarker = (GraphMarker)message.getContent();
			GraphMarker oldEndMarker = (GraphMarker)getGraph().getClientProperty("selectedEndMarker");
			GraphMarker startMarker = (GraphMarker)getGraph().getClientProperty("selectedStartMarker");
			// Mirrors the start branch: the stored start's type must be non-null, and the message
			// still goes to the end marker with the start as its content.
			if ((startMarker != null) && ((startMarker.getType().equals(endMarker.getType()))))
			{
				Messenger.sendMessage(endMarker, ID_DOCONNECTION, startMarker);
				startMarker.setSelected(false);
				getGraph().putClientProperty("selectedStartMarker", null);
				endMarker.setSelected(false);
				getGraph().putClientProperty("selectedEndMarker", null);
			}
			else
			{
				if (! endMarker.equals(oldEndMarker))
				{
					GraphMarker marked = (GraphMarker)getGraph().getClientProperty("selectedEndMarker");
					if (marked != null)
					{
						marked.setSelected(false);
					}
					getGraph().putClientProperty("selectedStartMarker", null);
					getGraph().putClientProperty("selectedEndMarker", message.getContent());
				}
			}
		}
	}
	
	@Receive(message="MarkerDeselected")
	private void onMarkerDeselectionMessage(Message message)
	{
String debug = "Marker deselected";
System.out.println(debug);
	}

	@Override
	public void setBounds(int x, int y, int width, int height)
	{
		super.setBounds(x, y, width, height);
		// Centres the markers vertically: a height of 40 gives posy = (40 - 12) / 2 = 14.
		int posy = (getHeight() - MARKERSIZE)/2;
		if (start != null)
		{
			start.setBounds(0, posy, MARKERSIZE, MARKERSIZE);
		}
		if (end != null)
		{
			end.setBounds(width - MARKERSIZE, posy, MARKERSIZE, MARKERSIZE);
		}
		// The content fills the space between the markers. A width of 100 puts it at x 12 with
		// width 100 - 24 = 76, and the end marker at x 88. This assumes content is non-null.
		content.setBounds(MARKERSIZE, 0, width - 2* MARKERSIZE, height);
	}
}
