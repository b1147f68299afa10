package net.renlenix.utils;

import java.lang.management.ManagementFactory;

/**
 * Miscellaneous helpers.
 */
public final class Utils
{
	private Utils()
	{
	}

	/**
	 * Prints the time since the start of the program and the memory in use.
	 */
	public static void profiling()
	{
		Runtime runtime = Runtime.getRuntime();
		System.out.println("Started in " + ManagementFactory.getRuntimeMXBean().getUptime() + " ms, memory used "
				+ ((runtime.totalMemory() - runtime.freeMemory()) >> 20) + " MB");
	}
}
