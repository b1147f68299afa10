package net.renlenix.viewml.processors;

import java.lang.reflect.InvocationTargetException;

import net.renlenix.viewml.VmlException;
import net.renlenix.viewml.annotations.VInstruction;
import net.renlenix.viewml.internal.ModelsLoader;
import net.renlenix.viewml.internal.Referencer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

/**
 * The InstantiateProcessor is an implementation of
 * the {@code Processor} interface.
 * This processor creates a new instance of a model and registers it as a reference.
 */
@VInstruction("instantiate")
public class InstanciateProcessor implements Processor
{

	/** The logger for this class. */
	private static Logger logger = LoggerFactory.getLogger(InstanciateProcessor.class);

	/**
	 * Instantiate a model.
	 * The accepted syntax is:
	 * <b>instantiate</b> <i>modelName</i> <b>as</b> <i>referenceName</i>.
	 *
	 * @param data the textual data attached to the tag
	 * @throws SAXException the SAX exception
	 */
	@Override
	public void process(String data) throws SAXException
	{
		// Needs " as " with spaces and something before it; text without it, or starting with it,
		// is silently ignored.
		int asPos = data.indexOf(" as "); //$NON-NLS-1$
		if (asPos > 0)
		{
			String modelName = data.substring(0, asPos).trim();
			// Skips three characters ("as" plus the leading space); trim removes the remaining
			// space.
			String referenceName = data.substring(asPos + 3).trim();

			try
			{
				Class<?> cl = InstanciateProcessor.class.getClassLoader()
						.loadClass(ModelsLoader.getModelClassName(modelName));
				// Model classes need a no-argument constructor.
				Referencer.putReference(referenceName, cl.getDeclaredConstructor().newInstance());
			} catch (ClassNotFoundException | InstantiationException
					| IllegalAccessException | VmlException
					| IllegalArgumentException | InvocationTargetException
					| NoSuchMethodException | SecurityException e1)
			{
				logger.error("Error processing", e1); //$NON-NLS-1$
				throw new SAXException(data, e1);
			}
		}
	}

}
