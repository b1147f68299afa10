/*
 * Holds the writing-progress data shared by story elements: a target amount, the amount done, a
 * size, a file path string and a Status. Every accessor is final, so subclasses can read and set
 * these values but cannot change how they are stored.
 */
package net.renlenix.writekeeper.data.elements.story;

import net.renlenix.writekeeper.data.Element;

public abstract class StoryElement extends Element
{
    /**
     * Nothing ties objective, done and size together; each is set on its own and starts at 0.
     */
    private long objective;
    private long done;
    private long size;
    private String file;
    /**
     * Stays null until setStatus is called, so callers must handle an element with no status yet.
     */
    private Status status;

    /**
     * property getter
     */
    public final long getObjective() 
    {
    		return objective;
    }

    /**
     * property setter
     */
    public final void setObjective(long objective)
    {
    		this.objective = objective;
    }

    /**
     * property getter
     */
    public final long getDone() 
    {
    		return done;
    }

    /**
     * property setter
     */
    public final void setDone(long done)
    {
    		this.done = done;
    }

    /**
     * property getter
     */
    public final long getSize() 
    {
    		return size;
    }

    /**
     * property setter
     */
    public final void setSize(long size)
    {
    		this.size = size;
    }

    /**
     * property getter
     */
    public final Status getStatus() 
    {
    		return status;
    }

    /**
     * property setter
     */
    public final void setStatus(Status status)
    {
    		this.status = status;
    }

    /**
     * property getter
     */
    public final String getFile() 
    {
    		return file;
    }

    /**
     * property setter
     */
    public final void setFile(String file)
    {
    		this.file = file;
    }
}
