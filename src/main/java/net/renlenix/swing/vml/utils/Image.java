/*
 * An ImageIcon built either from a BufferedImage or from a path string that getImageURL resolves
 * to a URL. Resolution tries class resources first, with the trimmed path and then with a leading
 * slash added, and falls back to a file on disk. Resolution errors are printed rather than thrown.
 */
package net.renlenix.swing.vml.utils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * The Class Image is an ImageIcon that can be created from a resource or file path or from a BufferedImage.
 */
public class Image extends ImageIcon
{

    private static final long serialVersionUID = 1L;

    /**
     * Empty image constructor, mainly for inherited classes.
     */
    public Image()
    {
        super();
    }

    /**
     * constructor from image path.
     *
     * @param imagePath the image path
     */
    public Image(String imagePath)
    {
        super(getImageURL(imagePath));
    }

    /**
     * constructor from buffered image.
     *
     * @param img the img
     */
    public Image(BufferedImage img)
    {
        super(img);
    }

    /**
     * Gets the image URL from path, looking first in resources then in the file system.
     *
     * @param path the path
     * @return the URL
     */
    private static URL getImageURL(String path)
    {
        // Class.getResource treats a path without a leading slash as relative to this class's
        // package, so "icons/a.png" is first looked up beside this class.
        URL res = Image.class.getResource(path.trim());
        if (res == null)
        {
            // Retried as an absolute classpath path, so "icons/a.png" becomes "/icons/a.png" at
            // the classpath root.
            res = Image.class.getResource("/" + path.trim());
        }

        URI uri = null;
        if (res != null)
        {
            try
            {
                uri = res.toURI();
            }
            catch (URISyntaxException e)
            {
                System.out.println("URI error : " + e);
            }
        }
        else
        {
            // No resource matched, so the trimmed path is taken as a file path, relative to the
            // working directory unless absolute, and turned into a file: URL.
            File file = new File(path.trim());
            uri = file.toURI();
            try
            {
                res = uri.toURL();
            }
            catch (MalformedURLException e)
            {
                System.out.println("URI error : " + e);
            }
        }
        // Can be null if the file URL conversion failed; the exception is only printed.
        return res;
    }
}
