package net.renlenix.viewml.internal;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.renlenix.tools.scan.Scanner;
import net.renlenix.utils.MultiMessages;
import net.renlenix.utils.exception.LntException;
import net.renlenix.viewml.VmlException;
import net.renlenix.viewml.annotations.VInstruction;
import net.renlenix.viewml.processors.Processor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class ProcessorsLoader.
 */
public final class ProcessorsLoader
{
	
	/** The logger. */
	private static Logger logger = LoggerFactory.getLogger(ProcessorsLoader.class);

	/** The map associating XML instruction names to their processors. */
	private static Map<String, Processor> instructionMap;

	/**
	 * Private constructor : this class only does static things.
	 */
	private ProcessorsLoader()
	{
		// Nothing is done here...
	}

	/**
	 * Gets the processor for a xml instruction name.
	 *
	 * @param name the instruction name
	 * @return the processor for instruction name
	 */
	public static Processor get(String name)
	{
		// Returns null for a name no processor was registered under.
		return instructionMap.get(name);
	}

	/**
	 * Static block to fill maps with instruction names and their class.
	 */
	static
	{
		// Errors are only logged here, so the class still initializes and get() may then find
		// fewer processors.
		try
		{
			parseInstructions();
		} catch (VmlException e)
		{
			logger.error("Error parsing instructions", e);
			new LntException("Error parsing instructions", e);
		}
	}

	/**
	 * Each annotated class gets one shared Processor instance, reused for every instruction with
	 * that name.
	 */
	private static void parseInstructions() throws VmlException
	{
		instructionMap = new HashMap<>();
		List<String> classNames = Scanner
				.getNamesOfClassesWithAnnotation(VInstruction.class.getName());
		for (String className : classNames)
		{
			try
			{
				// Classes the system class loader cannot load are skipped without a log entry.
				Class<?> cl = ClassLoader.getSystemClassLoader()
						.loadClass(className);
				// Annotated classes that do not implement Processor are skipped.
				if (Processor.class.isAssignableFrom(cl))
				{
					if (cl.getAnnotation(VInstruction.class) != null)
					{
						String elementName = cl.getAnnotation(
								VInstruction.class).value();
						try
						{
							// Needs a no-argument constructor; any construction failure ends the
							// whole scan with a VmlException.
							Processor processor = (Processor) cl.getDeclaredConstructor().newInstance();
							// Two processors with the same instruction name: the later one found
							// replaces the earlier.
							instructionMap.put(elementName, processor);
						} catch (InstantiationException | IllegalAccessException
								| IllegalArgumentException
								| InvocationTargetException
								| NoSuchMethodException | SecurityException e)
						{
							logger.error(MultiMessages.get("TXMLException.parsing.error", //$NON-NLS-1$
									e.getLocalizedMessage()), e);
							throw new VmlException(MultiMessages.get("TXMLException.parsing.error", //$NON-NLS-1$
									e.getLocalizedMessage()), e);
						}
					}
				}
			} catch (ClassNotFoundException e)
			{
			}
		}
	}
}
