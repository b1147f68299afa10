package net.renlenix.swing.judith;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JViewport;
import javax.swing.undo.UndoManager;

import net.renlenix.liteprops.StringProperty;
import net.renlenix.swing.ribbon.Ribbon;
import net.renlenix.swing.text.StatusLabel;

/**
 * The Class ScrolledEditorPanel.
 */
@SuppressWarnings("serial")
public class ScrolledEditorPanel extends JScrollPane
{
	private EditorPanel content;
	
	/**
	 * Instantiates a new scrolled editor panel.
	 */
	public ScrolledEditorPanel()
	{
		// The EditorPanel becomes the viewport view, and the cast below reads that same instance
		// back.
		super(new EditorPanel());
		JViewport v = getViewport();
		content = (EditorPanel)v.getView();
	}
	
    /**
     * Sets the content editable.
     *
     * @param flag the flag
     */
    public void setEditable(boolean flag)
	{
		// Every method here forwards to the wrapped EditorPanel, so behaviour and failure handling
		// match that class.
		content.setEditable(flag);
	}

	/**
	 * gets the StringProperty.
	 *
	 * @return StringProperty
	 */
	public StringProperty getStringProperty()
	{
		return (content.getStringProperty());
	}

    /**
     * Gets the text content of the document.
     *
     * @return rtf text
     */
    public String getText()
	{
		return (content.getText());
	}

    /**
     * Sets the text content of the document.
     *
     * @param text : document text
     */
    public void setText(String text)
	{
    	content.setText(text);
	}

    /**
     * Gets the undo manager.
     *
     * @return the undo manager
     */
    public UndoManager getUndoManager()
	{
		return (content.getUndoManager());
	}

    /**
     * Sets the status visible.
     *
     * @param flag the flag
     */
    public void showSatus(boolean flag)
	{
    	content.showSatus(flag);
	}

    /**
     * Sets the ribbon visible.
     *
     * @param flag the flag
     */
    public void showRibbon(boolean flag)
	{
    	content.showRibbon(flag);
	}

    /**
     * load a file into panel.
     *
     * @param filename name of the file to be loaded
     */
    public void loadFile(String filename)
	{
    	// Forwards to EditorPanel.loadFile, which has an empty body, so nothing is loaded.
    	content.loadFile(filename);
	}

    /**
     * gets the ribbon.
     *
     * @return the ribbon
     */
    public Ribbon getRibbon()
    {
    	return (content.getRibbon());
    }
    
    /**
     * gets the status label.
     *
     * @return the status label
     */
    public JLabel getStatus()
    {
    	return (content.getStatus());
    }
    
    /**
     * gets the textPane.
     *
     * @return the textPane
     */
    public JTextPane getTextPane()
    {
    	return (content.getTextPane());
    }
    
    /**
     * Sets the status message.
     *
     * @param message the message to be displayed on status label
     */
    public void setStatusMessage(String message)
    {
    	content.setStatusMessage(message);
    }
    
    /**
     * Sets the status message.
     *
     * @param iconType the icon type
     * @param message the message to be displayed on status label
     */
    public void setStatusMessage(StatusLabel.IconType iconType, String message)
    {
    	content.setStatusMessage(iconType, message);
    }
    
    /**
     * Sets the status message.
     *
     * @param imagePath the path to the icon displayed on status label
     * @param message the message to be displayed on status label
     */
    public void setStatusMessage(String imagePath, String message)
    {
    	content.setStatusMessage(imagePath, message);
    }
    
    /**
     * Clears the status label.
     */
    public void clearStatus()
    {
    	content.clearStatus();
    }
    
}
