package net.renlenix.utils;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Images and icons by name, looked up in the class path (as given, then from its root), then in
 * the file system, and kept in a cache.
 */
public class ResourceManager
{
	/** The images already loaded or stored, by name. */
	private static Map<String, Image> images = new HashMap<>();

	protected ResourceManager()
	{
	}

	/**
	 * Gets an image by name.
	 *
	 * @param path the name or path of the image
	 * @return the image, a BufferedImage when it was loaded here, or null when none is found
	 */
	public static synchronized Image getImage(String path)
	{
		if (path == null)
		{
			return null;
		}
		Image image = images.get(path);
		if (image == null)
		{
			image = load(path);
			if (image != null)
			{
				images.put(path, image);
			}
		}
		return image;
	}

	private static BufferedImage load(String path)
	{
		String name = path.trim();
		URL url = ResourceManager.class.getResource(name.startsWith("/") ? name : "/" + name);
		try
		{
			if (url != null)
			{
				return ImageIO.read(url);
			}
			File file = new File(name);
			if (file.isFile())
			{
				return ImageIO.read(file);
			}
		}
		catch (IOException e)
		{
			// Not an image: the caller gets null.
		}
		return null;
	}

	/**
	 * Stores an image in the cache.
	 *
	 * @param key the name of the image
	 * @param image the image
	 */
	protected static synchronized void storeImage(String key, Image image)
	{
		images.put(key, image);
	}

	/**
	 * Gets an icon by image name.
	 *
	 * @param path the name or path of the image
	 * @return the icon, or null when no image is found
	 */
	public static Icon getIcon(String path)
	{
		return getIcon(getImage(path));
	}

	/**
	 * Gets an icon of an image.
	 *
	 * @param image the image
	 * @return the icon, or null for a null image
	 */
	public static Icon getIcon(Image image)
	{
		return (image == null) ? null : new ImageIcon(image);
	}
}
