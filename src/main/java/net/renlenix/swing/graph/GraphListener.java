/*
 * Turns Swing input on a graph component into named messages sent through Messenger, and lets
 * subclasses claim an event. Each mouse and key callback of the inner listener calls the matching
 * on* hook. A hook that returns false, as every hook here does, passes the event to the parent
 * container, so it bubbles up until some subclass returns true. Component resize, move, show and
 * hide events instead lay out the enclosing Graph, which is found by walking up the parents.
 */
package net.renlenix.swing.graph;

import java.awt.AWTEvent;
import java.awt.Container;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.SwingUtilities;

import net.renlenix.horizon.message.Messenger;

public class GraphListener extends Grapher
{
	public static final String ID_MOUSECLICKED = "MouseClicked";
	public static final String ID_MOUSEDOUBLECLICKED = "MouseDoubleClicked";
	public static final String ID_MOUSERIGHTCLICKED = "MouseRightClicked";
	public static final String ID_MOUSEPRESSED = "MousePressed";
	public static final String ID_MOUSERELEASED = "MouseReleased";
	public static final String ID_MOUSEENTERED = "MouseEntered";
	public static final String ID_MOUSEEXITED = "MouseExited";
	public static final String ID_MOUSEDRAGGED = "MouseDragged";
	public static final String ID_MOUSEMOVED = "MouseMoved";
	public static final String ID_MOUSEWHEELED = "MouseWheeled";
	public static final String ID_KEYPRESSED = "KeyPressed";
	public static final String ID_KEYRELEASED = "KeyReleased";
	public static final String ID_KEYTYPED = "KeyTyped";

	public GraphListener()
	{
		// Each mask is a separate bit, so adding them gives the same value as OR-ing them.
		enableEvents(MouseEvent.MOUSE_EVENT_MASK + MouseEvent.MOUSE_MOTION_EVENT_MASK + MouseEvent.MOUSE_WHEEL_EVENT_MASK
				+ KeyEvent.KEY_EVENT_MASK + ComponentEvent.COMPONENT_EVENT_MASK);
		GraphListenerMouseListener listener = new GraphListenerMouseListener();
		addMouseListener(listener);
		addMouseMotionListener(listener);
		addMouseWheelListener(listener);
		addKeyListener(listener);
		addComponentListener(listener);
	}

	/**
	 * Hands this component and listener to Messenger, the same component that every sendMessage
	 * call here names as the source.
	 */
	public void addHorizonListener(Object listener)
	{
		Messenger.addListener(this, listener);
	}

	/**
	 * Only three cases send a message: a single left click, a left double click and a single right
	 * click. A middle click or a triple click sends nothing, and in every case the event is still
	 * forwarded to the parent.
	 */
	protected boolean onMouseClick(MouseEvent evt)
	{
		if ((evt.getClickCount() == 1) && (evt.getButton() == MouseEvent.BUTTON1))
		{
			Messenger.sendMessage(this, ID_MOUSECLICKED, evt);
		}
		else if ((evt.getClickCount() == 2) && (evt.getButton() == MouseEvent.BUTTON1))
		{
			Messenger.sendMessage(this, ID_MOUSEDOUBLECLICKED, evt);
		}
		else if ((evt.getClickCount() == 1) && (evt.getButton() == MouseEvent.BUTTON3))
		{
			Messenger.sendMessage(this, ID_MOUSERIGHTCLICKED, evt);
		}
		return false;
	}

	protected boolean onMousePressed(MouseEvent evt)
	{
		Messenger.sendMessage(this, ID_MOUSEPRESSED, evt);
		return false;
	}

	protected boolean onMouseReleased(MouseEvent evt)
	{
		Messenger.sendMessage(this, ID_MOUSERELEASED, evt);
		return false;
	}

	protected boolean onMouseEntered(MouseEvent evt)
	{
		Messenger.sendMessage(this, ID_MOUSEENTERED, evt);
		return false;
	}

	protected boolean onMouseExited(MouseEvent evt)
	{
		Messenger.sendMessage(this, ID_MOUSEEXITED, evt);
		return false;
	}

	protected boolean onMouseDragged(MouseEvent evt)
	{
		Messenger.sendMessage(this, ID_MOUSEDRAGGED, evt);
		return false;
	}

	protected boolean onMouseMoved(MouseEvent evt)
	{
		Messenger.sendMessage(this, ID_MOUSEMOVED, evt);
		return false;
	}

	protected boolean onMouseWheeled(MouseWheelEvent evt)
	{
		Messenger.sendMessage(this, ID_MOUSEWHEELED, evt);
		return false;
	}

	protected boolean onKeyPressed(KeyEvent evt)
	{
		Messenger.sendMessage(this, ID_KEYPRESSED, evt);
		return false;
	}

	protected boolean onKeyReleased(KeyEvent evt)
	{
		Messenger.sendMessage(this, ID_KEYRELEASED, evt);
		return false;
	}

	protected boolean onKeyTyped(KeyEvent evt)
	{
		Messenger.sendMessage(this, ID_KEYTYPED, evt);
		return false;
	}

	/**
	 * Returns this component if it is a Graph, and otherwise asks the parent. The search climbs
	 * until it reaches a Graph, or a component with no parent, which gives null. Every ancestor
	 * crossed must be a GraphListener, or the cast throws ClassCastException.
	 */
	public Graph getGraph()
	{
		if(this instanceof Graph)
		{
			return (Graph) this;
		}
		if(getParent() != null)
		{
			return ((GraphListener) getParent()).getGraph();
		}
		
		return null;
		
	}
	
	/**
	 * One instance is registered per component for all five listener kinds; as an inner class it
	 * reaches the outer hooks and getParent.
	 */
	class GraphListenerMouseListener implements MouseListener, MouseMotionListener, MouseWheelListener, KeyListener, ComponentListener
	{
		/**
		 * Mouse coordinates are relative to the source, so the event is converted into the
		 * parent's space before it is redispatched, and a parent that is itself a GraphListener
		 * then handles it as its own event. A component with no parent drops the event.
		 * MouseWheelEvent is a MouseEvent, so it comes here as well.
		 */
		@SuppressWarnings("synthetic-access")
		private void dispatch(MouseEvent evt)
		{
			Container parent = getParent();
			if (parent != null)
			{
				parent.dispatchEvent(SwingUtilities.convertMouseEvent(GraphListener.this, evt, parent));
			}
		}

		/**
		 * Key events pick this overload because they are not MouseEvents; they carry no
		 * coordinates and reach the parent unchanged.
		 */
		@SuppressWarnings("synthetic-access")
		private void dispatch(AWTEvent evt)
		{
			Container parent = getParent();
			if (parent != null)
			{
				parent.dispatchEvent(evt);
			}
		}

		@SuppressWarnings("synthetic-access")
		@Override
		public void mouseClicked(MouseEvent evt)
		{
			if (!onMouseClick(evt))
			{
				dispatch(evt);
			}
		}

		@SuppressWarnings("synthetic-access")
		@Override
		public void mousePressed(MouseEvent evt)
		{
			if (!onMousePressed(evt))
			{
				dispatch(evt);
			}
		}

		@SuppressWarnings("synthetic-access")
		@Override
		public void mouseReleased(MouseEvent evt)
		{
			if (!onMouseReleased(evt))
			{
				dispatch(evt);
			}
		}

		@SuppressWarnings("synthetic-access")
		@Override
		public void mouseEntered(MouseEvent evt)
		{
			if (!onMouseEntered(evt))
			{
				dispatch(evt);
			}
		}

		@SuppressWarnings("synthetic-access")
		@Override
		public void mouseExited(MouseEvent evt)
		{
			if (!onMouseExited(evt))
			{
				dispatch(evt);
			}
		}

		@SuppressWarnings("synthetic-access")
		@Override
		public void mouseDragged(MouseEvent evt)
		{
			if (!onMouseDragged(evt))
			{
				dispatch(evt);
			}
		}

		@SuppressWarnings("synthetic-access")
		@Override
		public void mouseMoved(MouseEvent evt)
		{
			if (!onMouseMoved(evt))
			{
				dispatch(evt);
			}
		}

		@SuppressWarnings("synthetic-access")
		@Override
		public void mouseWheelMoved(MouseWheelEvent evt)
		{
			if (!onMouseWheeled(evt))
			{
				dispatch(evt);
			}
		}

		@SuppressWarnings("synthetic-access")
		@Override
		public void keyTyped(KeyEvent evt)
		{
			if (!onKeyTyped(evt))
			{
				dispatch(evt);
			}
		}

		@SuppressWarnings("synthetic-access")
		@Override
		public void keyPressed(KeyEvent evt)
		{
			if (!onKeyPressed(evt))
			{
				dispatch(evt);
			}
		}

		@SuppressWarnings("synthetic-access")
		@Override
		public void keyReleased(KeyEvent evt)
		{
			if (!onKeyReleased(evt))
			{
				dispatch(evt);
			}
		}

		/**
		 * Lays out the Graph at the root, not just this component, so moving or resizing any
		 * element lays out the whole graph. Outside a Graph nothing happens.
		 */
		private void doGraphLayout()
		{
			GraphListener gl = getGraph();
			if(gl != null)
			{
				gl.doLayout();
			}
		}
		
		@Override
		public void componentResized(ComponentEvent e)
		{
			doGraphLayout();
		}

		@Override
		public void componentMoved(ComponentEvent e)
		{
			doGraphLayout();
		}

		@Override
		public void componentShown(ComponentEvent e)
		{
			doGraphLayout();
		}

		@Override
		public void componentHidden(ComponentEvent e)
		{
			doGraphLayout();
		}
	}
}
