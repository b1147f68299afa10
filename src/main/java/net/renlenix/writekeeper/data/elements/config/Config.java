package net.renlenix.writekeeper.data.elements.config;

import java.util.List;

import net.renlenix.glide.Entity;
import net.renlenix.glide.GException;
import net.renlenix.glide.GlideElement;
import net.renlenix.glide.Glider;
import net.renlenix.utils.MultiMessages;

/**
 * This class describes config.
 * It is a simple entity, as it does not have any relation with other entities.
 *
 */
public class Config extends GlideElement
{
	/** The base directory. */
	private String basedir = null;

	/** The font factor. */
	private Double fontFactor = 1.0;
	
	/**
	 * The only one get method for giving config entity.
	 * If there is no one, it is created.
	 *
	 * @param glider the glider
	 * @return the config, or null on error
	 */
	public static Config getConfig(Glider glider)
	{
		try
		{
			// The glider is queried by the fully qualified class name, so renaming or moving this
			// class changes which entities are found.
			List<Entity> configs = glider.getClassEntities(Config.class.getName());
			
			Config config = null;
			// An empty result means no config exists yet; one is created so callers always receive
			// an instance unless the glider fails.
			if(configs.isEmpty())
			{
				config = glider.createEntity(Config.class);
			}
			else
			{
				// Only the first entity is used; any further config entities are ignored.
				config = (Config) configs.get(0);
			}
			return config;
		}
		catch (GException e)
		{
			// Errors are printed, not rethrown, so callers must handle a null result.
			e.printStackTrace();
			return null;
		}
	}

	/** The base directory getter.
	 * @return the base directory
	 */
	public String getBasedir()
	{
		return basedir;
	}

	/**
	 * The base directory setter.
	 * @param value the new base directory
	 */
	public void setBasedir(String value)
	{
		this.basedir = value;
	}

	/** The font factor getter.
	 * @return the font factor
	 */
	public Double getFontFactor()
	{
		return fontFactor;
	}

	/**
	 * The font factor setter.
	 * @param value the new font factor
	 */
	public void setFontFactor(Double value)
	{
		this.fontFactor = value;
	}

	@Override
	public String toString()
	{
		return MultiMessages.get("Config.name");
	}
}
