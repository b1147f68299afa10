package net.renlenix.writekeeper.data.elements.flux;

import java.util.LinkedList;
import java.util.List;

import net.renlenix.glide.GException;
import net.renlenix.glide.GlideElement;
import net.renlenix.glide.Glider;
import net.renlenix.utils.exception.LntException;
import net.renlenix.writekeeper.data.Element;
import net.renlenix.writekeeper.data.elements.story.Scene;

/**
 * This class describes a flux.
 *
 */
public class Flux extends Element
{
	/** The key to use for fluxes in Glider. */
	public static final String FLUXES_KEY = "fluxes";

	@Override
	public int compareTo(GlideElement element)
	{
		return super.compareTo(element);
	}

	@Override
	public String toString()
	{
		return getName();
	}

	/**
	 * Gets the list of all fluxes.
	 *
	 * @param glider the glider
	 * @return the fluxes
	 * @throws GException GlideElement exception
	 */
	public static List<Flux> getFluxes(Glider glider) throws GException
	{
		return glider.getClassEntities(Flux.class.getName());
	}

	/**
	 * Gets the scenes.
	 *
	 * @param glider the glider
	 * @return the scenes
	 */
	public List<Scene> getScenes(Glider glider)
	{
		try
		{
			// Scenes are the parents over the "fluxes" relation, so a flux belongs to scenes
			// rather than owning them.
			return glider.getParents(this, FLUXES_KEY);
		}
		catch (GException e)
		{
			// The exception is built but not thrown, and an empty list is returned so callers
			// never get null.
			new LntException("Error getting flux parents", e);
			return new LinkedList<>();
		}
	}
}
