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

/**
 * The rich text editor panel.
 */
public class EditorPanel extends JPanel
{
   static { MultiMessages.addBundle("net.renlenix.swing.judith.Judith"); }
		
	private static final long serialVersionUID = 1L;

	private Ribbon ribbon;
	private StatusLabel status;
	private JTextPane textPane;
	private	UndoManager undo = new UndoManager();
	private UndoAction undoAction;
	private RedoAction redoAction;
	private StringProperty content = new StringProperty();
	/**
	 * Shared kit used for writing the document back to RTF text; setText reads with a fresh kit
	 * instead.
	 */
	RTFEditorKit RTF;

	/**
	 * Instantiates the rich text edit panel.
	 */
	public EditorPanel()
	{
		setLayout(new BorderLayout());

		textPane = new JTextPane();
		textPane.setCaretPosition(0);
		textPane.setMargin(new Insets(5,5,5,5));
		JScrollPane scrollPane = new JScrollPane(textPane);
		
		RTF = new RTFEditorKit();
		// The editor kit is set before the document so the pane uses RTF styling, then a fresh
		// default document from the same kit replaces whatever the kit installed.
		textPane.setEditorKit(RTF);
		
		Document doc = RTF.createDefaultDocument();
		textPane.setDocument(doc);

		// Listeners go on the document installed just above; setDocument later would drop them,
		// and setText keeps the same document by removing and reading into it.
		textPane.getDocument().addUndoableEditListener(new MyUndoableEditListener());  
		textPane.getDocument().addDocumentListener(new DocListener());  
		add(scrollPane, BorderLayout.CENTER);
		status = new StatusLabel();
		add(status, BorderLayout.PAGE_END);
		status.setVisible(false);

		// add undo and redo actions
		undoAction = new UndoAction();
		// Actions are registered under these keys before the ribbon is built, because JudithRibbon
		// creates buttons that look them up by the same keys.
		ActionManager.instrumentAction("JudithRibbon.actions.undo", this, undoAction);
		redoAction = new RedoAction();
		ActionManager.instrumentAction("JudithRibbon.actions.redo", this, redoAction);

        // set ribbon
        ribbon = new JudithRibbon(this);
        ribbon.setMinimumSize(new Dimension(300, 10));
		add(ribbon, BorderLayout.PAGE_START);
	}

	/**
	 * Sets the content editable.
	 *
	 * @param flag the flag
	 */
	public void setEditable(boolean flag)
	{
		textPane.setEditable(flag);
		ribbon.setVisible(flag);
	}

	/**
	 * gets the StringProperty.
	 *
	 * @return StringProperty
	 */
	public StringProperty getStringProperty()
	{
		return (content);
	}

    /**
     * Gets the text content of the document.
     *
     * @return rtf text
     */
    public String getText()
	{
    	try {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// Serialises the whole document, offset 0 to its length, as RTF; bytes become a String
		// with the platform default charset.
		RTF.write(stream, (textPane.getDocument()), 0, textPane.getDocument().getLength());
		String finalString = new String(stream.toByteArray());
		return (finalString);
		
		} catch (IOException | BadLocationException e1) {
			// On failure the exception object is only constructed, and the method falls through to
			// return an empty string.
			new LntException("Error getting text", e1);
		}
    	return("");
	}

    /**
     * Sets the text content of the document.
     * Plain text is wrapped into a default rtf header.
     *
     * @param text : document text
     */
    public void setText(String text)
	{
		String content = text == null ? "" : text;
		// Text not starting with the RTF header is treated as plain text, so a plain string
		// beginning with that prefix would be parsed as RTF.
		if(!content.startsWith("{\\rtf1\\ansi"))
		{
			// Each newline becomes an RTF paragraph mark; for example "a\nb" turns into
			// "a\\par\nb". The quadruple backslash yields one literal backslash in the
			// replacement.
			content = content.replace("\\", "\\\\").replace("{", "\\{").replace("}", "\\}");
			content = content.replaceAll("\n", "\\\\par\n");
			String startRTF = "{\\rtf1\\ansi\r\n" + 
					"{\\fonttbl\\f0\\fnil Monospaced;\\f1\\fnil Dialog;}\r\n" + 
					"{\\colortbl\\red0\\green0\\blue0;\\red51\\green51\\blue51;}\r\n" + 
					"\r\n" + 
					"\\f1\\fs24\\i0\\b0\\cf1 ";
			content = startRTF + content;
		}
		
		StringReader rd = new StringReader(content);
		try {
          // Clearing first makes the read replace the content rather than insert at offset 0; both
          // steps fire document events, so the content property is updated twice, and the undo
          // history is discarded afterwards.
          textPane.getDocument().remove(0, textPane.getDocument().getLength());
          new RTFEditorKit().read(rd, textPane.getDocument(), 0);
          undo.discardAllEdits();
          undoAction.updateUndoState();
          redoAction.updateRedoState();
		} catch (IOException | BadLocationException e) {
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
		return (undo);
	}

    /**
     * Sets the status visible.
     *
     * @param flag the flag
     */
    public void showSatus(boolean flag)
	{
		status.setVisible(flag);
	}

    /**
     * Sets the ribbon visible.
     *
     * @param flag the flag
     */
    public void showRibbon(boolean flag)
	{
		ribbon.setVisible(flag);
	}

    /**
     * load a file into panel. Does nothing.
     *
     * @param filename name of the file to be loaded
     */
    public void loadFile(String filename)
	{
	}

    /**
     * The undoable edit listener class.
     */
    protected class MyUndoableEditListener implements UndoableEditListener 
    {

        /**
         * Undoable edit happened.
         *
         * @param e the event
         */
        @Override
        public void undoableEditHappened(UndoableEditEvent e) 
        {
        	// Every document edit, including those from setText, is recorded, after which both
        	// actions refresh their enabled state and label.
        	undo.addEdit(e.getEdit());
        	undoAction.updateUndoState();
        	redoAction.updateRedoState();
        }
    }

    /**
     * The undo action class.
     */
    class UndoAction extends AbstractAction 
    {

    	/**
    	 * instantiates a new undo action.
    	 */
    	public UndoAction() 
        {
            super("Undo");
            this.setEnabled(false);
        }

    	/*
    	 * (non-Javadoc)
    	 * 
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
    	 */
    	@Override
        public void actionPerformed(ActionEvent e) 
    	{
            try 
            {
            	// A failed undo is only printed; the states below are still refreshed so the
            	// buttons match the manager.
            	undo.undo();
            } 
            catch (CannotUndoException ex) 
            {
                ex.printStackTrace();
            }
            updateUndoState();
        	redoAction.updateRedoState();
        }

    	/**
    	 * changes the action state.
    	 */
    	protected void updateUndoState() {
            // The label follows the manager's presentation name when enabled and falls back to
            // "Undo" otherwise.
            if (undo.canUndo()) {
                setEnabled(true);
                putValue(Action.NAME, undo.getUndoPresentationName());
            } else {
                setEnabled(false);
                putValue(Action.NAME, "Undo");
            }
        }
    }

    /**
     * The redo action class.
     */
    class RedoAction extends AbstractAction 
    {
        public RedoAction() 
        {
            super("Redo");
            this.setEnabled(false);
        }

        @Override
        public void actionPerformed(ActionEvent e) 
        {
            try 
            {
                // Redo is guarded by canRedo, so the catch only covers failures during the redo
                // itself.
                if (undo.canRedo()) {
                	undo.redo();
                }
            } 
            catch (CannotRedoException ex) 
            {
                ex.printStackTrace();
            }
            updateRedoState();
        	undoAction.updateUndoState();
        }

        /**
         * changes the action state.
         */
        protected void updateRedoState() {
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
     * The Judith's document listener.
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
		try {
			// Every insert, remove or attribute change re-serialises the full document into the
			// content property, so the cost grows with document size.
			RTF.write(stream, e.getDocument(), 0, e.getDocument().getLength());
			String finalString = new String(stream.toByteArray());
			content.set(finalString);
		} catch (IOException | BadLocationException e1) {
			new LntException("Error updating document content", e1);
		}
		}
    }	
    
    /**
     * gets the ribbon.
     *
     * @return the ribbon
     */
    public Ribbon getRibbon()
    {
    	return (ribbon);
    }
    
    /**
     * gets the status label.
     *
     * @return the status label
     */
    public JLabel getStatus()
    {
    	return (status);
    }
    
    /**
     * gets the textPane.
     *
     * @return the textPane
     */
    public JTextPane getTextPane()
    {
    	return (textPane);
    }
    
    /**
     * Sets the status message.
     *
     * @param message the message to be displayed on status label
     */
    public void setStatusMessage(String message)
    {
    	status.setMessage(message);
    }
    
    /**
     * Sets the status message.
     *
     * @param iconType the icon type
     * @param message the message to be displayed on status label
     */
    public void setStatusMessage(StatusLabel.IconType iconType, String message)
    {
    	status.setMessage(iconType, message);
    }
    
    /**
     * Sets the status message.
     *
     * @param imagePath the path to the icon displayed on status label
     * @param message the message to be displayed on status label
     */
    public void setStatusMessage(String imagePath, String message)
    {
    	status.setMessage(imagePath, message);
    }
    
    /**
     * Clears the status label.
     */
    public void clearStatus()
    {
    	status.clear();
    }
    
}
