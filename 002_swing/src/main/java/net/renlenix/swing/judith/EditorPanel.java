/*
 * Wraps a JTextPane that edits RTF with an undo/redo history, a hidden status line below and a
 * formatting ribbon above. Every change to the document is serialised to RTF and pushed into a
 * shared StringProperty, so listeners of that property see RTF markup rather than plain
 * characters. Edits flow from the document into an UndoManager, and the inner undo and redo
 * actions refresh each other's enabled state and label after each step. The undo and redo actions
 * are registered before the ribbon is built, because the ribbon adds buttons for their keys.
 */
package net.renlenix.swing.judith;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.rtf.RTFEditorKit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

import net.renlenix.liteprops.StringProperty;
import net.renlenix.swing.action.ActionManager;
import net.renlenix.swing.ribbon.Ribbon;
import net.renlenix.swing.text.StatusLabel;
import net.renlenix.utils.MultiMessages;
import net.renlenix.utils.exception.LntException;

public class EditorPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	/**
	 * Runs once when the class is loaded, so the bundle is added before any panel or ribbon is
	 * created.
	 */
	static
	{
		MultiMessages.addBundle("net.renlenix.swing.judith.Judith");
	}
	
	private Ribbon ribbon;
	private StatusLabel status;
    private JTextPane textPane;
    /**
     * Holds every edit the document reports; the undo and redo actions both read it and move its
     * position.
     */
    private UndoManager undo = new UndoManager();
    private UndoAction undoAction;
    private RedoAction redoAction;
    /**
     * Receives the full RTF text of the document after each insert, removal or attribute change,
     * through DocListener.
     */
    private StringProperty content = new StringProperty();

	/**
	 * Package-visible kit shared by getText and DocListener to serialise the document as RTF.
	 */
	RTFEditorKit RTF;
	
	/**
	 * Instantiates a new editor panel.
	 */
	public EditorPanel()
	{
		setLayout(new BorderLayout());
		textPane = new JTextPane();		
		textPane.setCaretPosition(0);
		textPane.setMargin(new Insets(5,5,5,5));
		JScrollPane scrollPane = new JScrollPane(textPane);
		RTF= new RTFEditorKit();
		 textPane.setEditorKit(RTF);
		// The listeners below are attached after this document is installed because they belong to
		// the document, not the pane; attaching them earlier would leave them on the discarded
		// default document.
		Document doc = RTF.createDefaultDocument();
		textPane.setDocument(doc);
		textPane.getDocument().addUndoableEditListener(new MyUndoableEditListener());
		textPane.getDocument().addDocumentListener(new DocListener());
		add(scrollPane, BorderLayout.CENTER);

		status = new StatusLabel();
		add(status, BorderLayout.PAGE_END);
		// Stays hidden until showSatus(true) is called.
		status.setVisible(false);	

		// Both actions are created and registered under their keys before the ribbon, whose undo
		// and redo buttons refer to these keys.
		undoAction = new UndoAction();
		ActionManager.instrumentAction("JudithRibbon.actions.undo", this, undoAction);
		redoAction = new RedoAction();
		ActionManager.instrumentAction("JudithRibbon.actions.redo", this, redoAction);
		ribbon = new JudithRibbon(this);
		ribbon.setMinimumSize(new Dimension(300, 50));
		add(ribbon, BorderLayout.PAGE_START);
	}
	

	public void setEditable(boolean flag)
	{
		// Read-only mode and the ribbon are switched together, so passing true shows the ribbon
		// again even if showRibbon(false) hid it earlier.
		textPane.setEditable(flag);
		ribbon.setVisible(flag);
	}
	
	public StringProperty getStringProperty()
	{
	    // Returns the same instance on every call, so a caller can bind to it once and keep
	    // getting updates.
	    return content;
	}


	/**
	 * Gets the text.
	 *
	 * @return the text
	 */
	public String getText()
	{
		try 
		{
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// Writes the whole document, from offset 0 to its length, as RTF; the bytes are then
			// decoded with the platform default charset.
			RTF.write(stream,textPane.getDocument(), 0, textPane.getDocument().getLength());
			String finalString = new String(stream.toByteArray());
			return finalString;
		} 
		catch (IOException | BadLocationException e1) 
		{
			new LntException("Error getting text", e1);
		}
		// Reached only when writing fails, so the caller gets an empty string instead of partial
		// text.
		return "";
	}
	
	/**
	 * Sets the text.
	 *
	 * @param text the new text
	 */
	public void setText(String text)
	{
	    String content = (text == null ? "" : text);
		StringReader rd = new StringReader(content);
		try 
		{
			// Clears the current document, then reads at offset 0 so the new content replaces the
			// old; null text is read as an empty string.
			textPane.getDocument().remove(0, textPane.getDocument().getLength());
			// Reads through a new kit instead of the RTF field; the removal and the insert both
			// fire the document's listeners, so content and the undo history see the change.
			new RTFEditorKit().read(rd,textPane.getDocument(), 0);
		} 
		catch (IOException | BadLocationException e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Gets the undo manager.
	 *
	 * @return the undo manager
	 */
	public UndoManager getUndoManager()
	{
		return undo;
	}
	
	/**
	 * Show satus.
	 *
	 * @param flag the flag
	 */
	public void showSatus(boolean flag)
	{
		status.setVisible(flag);
	}
	
	/**
	 * Show ribbon.
	 *
	 * @param flag the flag
	 */
	public void showRibbon(boolean flag)
	{
		ribbon.setVisible(flag);
	}
	
	/**
	 * Load file.
	 *
	 * @param string the string
	 */
	public void loadFile(String string)
	{
		
	}

	/**
	 * Gets the ribbon.
	 *
	 * @return the ribbon
	 */
	public Ribbon getRibbon() 
	{
		return ribbon;
	}

	/**
	 * Gets the status.
	 *
	 * @return the status
	 */
	public JLabel getStatus() 
	{
		return status;
	}

	/**
	 * Gets the text pane.
	 *
	 * @return the text pane
	 */
	public JTextPane getTextPane() 
	{
		return textPane;
	}
	

	public void setStatusMessage(String text)
	{
		status.setMessage(text);
	}
	

	public void setStatusMessage(StatusLabel.IconType type, String text)
	{
		status.setMessage(type, text);
	}
	

	public void setStatusMessage(String iconpath, String text)
	{
		status.setMessage(iconpath, text);
	}
	
	public void clearStatus()
	{
		status.clear();
	}
	
    /**
     * Records each document edit in the shared UndoManager, then refreshes both actions so their
     * enabled state and names match the new history.
     */
    protected class MyUndoableEditListener implements UndoableEditListener
    {
		@Override
		public void undoableEditHappened(UndoableEditEvent e) 
		{
            //Remember the edit and update the actions
            undo.addEdit(e.getEdit());	
            undoAction.updateUndoState();
            redoAction.updateRedoState();
		}
		
    }

    class UndoAction extends AbstractAction 
    {
	    public UndoAction() 
	    {
	        super("Undo");
	        setEnabled(false);
	    }
				
	    public void actionPerformed(ActionEvent e) 
	    {
	        try 
	        {
	            undo.undo();
	        } 
	        catch (CannotUndoException ex) 
	        {
	            System.out.println("Unable to undo: " + ex);
	            ex.printStackTrace();
	        }
	        // Both actions are refreshed, because the undone edit has just become redoable.
	        updateUndoState();
	        redoAction.updateRedoState();
	    }
	
	    protected void updateUndoState() 
	    {
	        if (undo.canUndo()) 
	        {
	            setEnabled(true);
	            // The manager's description of the next undoable edit becomes the action name.
	            putValue(Action.NAME, undo.getUndoPresentationName());
	        } 
	        else 
	        {
	            setEnabled(false);
	            putValue(Action.NAME, "Undo");
	        }
	    }
	}


class RedoAction extends AbstractAction 
{
    public RedoAction() 
    {
        super("Redo");
        setEnabled(false);
    }
			
    public void actionPerformed(ActionEvent e) 
    {
        try 
        {
        	// With nothing to redo, a click leaves the history unchanged and only refreshes the
        	// two states.
        	if (undo.canRedo())
        	{
        		undo.redo();
        	}
        } 
        catch (CannotRedoException ex) 
        {
            System.out.println("Unable to redo: " + ex);
            ex.printStackTrace();
        }
        updateRedoState();
        undoAction.updateUndoState();
    }

    protected void updateRedoState() 
    {
        if (undo.canRedo()) 
        {
            setEnabled(true);
            putValue(Action.NAME, undo.getRedoPresentationName());
        } 
        else 
        {
            setEnabled(false);
            putValue(Action.NAME, "Redo");
        }
    }
}

/**
 * Keeps content in step by serialising the whole document again on each event, so the work per
 * keystroke grows with the document's length.
 */
class DocListener implements DocumentListener 
{

	@Override
	public void insertUpdate(DocumentEvent e) 
	{
		updateContent(e);
	}

	@Override
	public void removeUpdate(DocumentEvent e) 
	{
		updateContent(e);
	}

	@Override
	public void changedUpdate(DocumentEvent e) 
	{
		updateContent(e);
	}
	
	private void updateContent(DocumentEvent e)
	{
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		try 
		{
			RTF.write(stream,e.getDocument(), 0, e.getDocument().getLength());
			String finalString = new String(stream.toByteArray());
			content.set(finalString);
		} 
		catch (IOException | BadLocationException e1) 
		{
			new LntException("Error updating document content", e1);
		}
	}
	
}


}
