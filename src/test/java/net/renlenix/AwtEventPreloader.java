package net.renlenix;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * Initializes the mouse event class before any test shows a window. Tests build mouse events on
 * the event thread, and the class initialization of the first one takes the toolkit lock that the
 * X event thread may hold while it waits for that same initialization.
 */
public class AwtEventPreloader implements LauncherSessionListener
{
	@Override
	public void launcherSessionOpened(LauncherSession session)
	{
		try
		{
			Class.forName("java.awt.event.MouseEvent");
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
