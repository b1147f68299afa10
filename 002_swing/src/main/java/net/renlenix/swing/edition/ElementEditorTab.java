package net.renlenix.swing.edition;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import net.renlenix.swing.info.InfoTab;
import net.renlenix.utils.MultiMessages;
import net.renlenix.utils.exception.LntException;

/**
 * An Editor tab is a tab that allows to modify some application data.
 * Those data are contained in a particular object.
 */
public class ElementEditorTab<T> extends InfoTab
{
	/** The untyped page editor, which could contain whatever you wants. */
	protected static final int EDITOR_MONOPAGE = 0;
	
	/**
	 * The multi paged editor, which contain areas with a title and a content in them.
	 * Areas could be folded or expanded.
	 */
	protected static final int EDITOR_MULTIPAGE = 1;

	/**
	 * Internal constant to use when a multiline field have to expand itself.
	 * NEVER USED FOR NOW.
	 */
	protected static final int MULTILINE_EXPAND = -1;

	/** The current object edited in the editor tab. */
	private T element;
	
	/** Association map of controls and method called on value change of the control.*/
	private Map<JComponent, EditorElementListener> map = new HashMap<>();

	/** The title. */
	private JLabel title;

	/** The content. */
	private Component content;

	/**
	 * The Constructor.
	 *
	 * @param object        The object to edit.
	 * @param name          The name of the tab.
	 * @param image         The icon of the tab. This could be <code>null</code>.
	 */
	public ElementEditorTab(T object, String name, String image)
	{
		// The top part must be added before the subclass content, and the bottom part after,
		// because components are laid out in the order they are added.
		super(name, image);
		element = object;
		addTopPart();

		try
		{
			// A failure while building the subclass content does not abort construction; the tab
			// is still built with its top and bottom parts.
			createEditorViewPartControl();
		} catch (Exception e)
		{
			new LntException("Error screating view part control '" + name + "'", e);
		}

		addBottomPart();
	}

	/**
	 * Sets the title of the tab, which is at the top.
	 *
	 * @param value the new title
	 */
	public void setTitle(String value)
	{
		title.setText(value);
	}

	/**
	 * Gets the current object being edited in the tab.
	 *
	 * @return the element
	 */
	public T getElement()
	{
		return element;
	}

	/**
	 * Adds the part which appears at the top of the tab.
	 */
	private void addTopPart()
	{
		title = new JLabel();
		this.add(title);
		JSeparator separator = new JSeparator();
		this.add(separator);

	}

	/**
	 * Adds the part which appears at the bottom of the tab.
	 */
	private void addBottomPart()
	{
		JSeparator separator = new JSeparator();
		this.add(separator);
		JButton cancelButton = new JButton();
		this.add(cancelButton);
		cancelButton.setText(MultiMessages.get("Button.cancel"));

		JButton closeButton = new JButton();
		this.add(closeButton);
		closeButton.setText(MultiMessages.get("Button.close"));
		
		JButton applyButton = new JButton();
		this.add(applyButton);
		applyButton.setText(MultiMessages.get("Button.apply"));
		applyButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				// Only the apply button writes values back; cancel and close have no action
				// attached here.
				applyModifications();				
			}
		});
	}

	/**
	 * Apply modifications from content to the object edited in the tab.
	 */
	protected void applyModifications()
	{
		// Each registered control is passed to its own listener; HashMap order means listeners run
		// in no fixed order.
		for (JComponent control : map.keySet())
		{
			EditorElementListener listen = map.get(control);
			listen.apply(control);
		}		
	}
	
	/**
	 * Creates the single page in the tab to modify the object.
	 *
	 * @param executeInternWork the Runnable to call for applying the action in the content.
	 */
	protected void createEditorViewPage(Runnable executeInternWork)
	{
		// The panel is added before the runnable runs so that work inside it can find the content
		// already in place.
		content = new JPanel();
		this.add(content);
		executeInternWork.run();
	}

	/**
	 * Creates the multiple editor view page, with scrollbars on both direction, if needed.
	 *
	 * @param executeInternWork the object to contain in the single editor page.
	 */
	protected void createMultipleEditorViewPage(Object... executeInternWork)
	{
		// yet to be implemented	
	}

	/**
	 * Creates the scrollable editor view page, with scrollbars on both direction, if needed.
	 *
	 * @param executeInternWork the Runnable to call for applying the action in the content.
	 */
	protected void createScrollableEditorViewPage(Runnable executeInternWork)
	{
		// yet to be implemented			
	}

	/**
	 * Creates the multiple scrollable editor view page, with scrollbars on both direction, if needed.
	 *
	 * @param executeInternWork the objects to contain in the editor page.
	 */
	protected void createScrollableMultipleEditorViewPage(Object... executeInternWork)
	{
		// yet to be implemented			
	}
	
	/**
	 * Creates the editor part control. 
	 * This method MUST be overridden to contain the content of the tab.
	 */
	protected void createEditorViewPartControl() throws Exception
	{
		System.out.println("plop");
	}

	/**
	 * Initialize the part which will contain information.
	 *
	 * @param labelKey   The key to use in the application Messages  to find the label of the part.
	 * @return the composite to use for the content of the part.
	 */
	protected JPanel initializePartElement(String labelKey)
	{
		// Both the label and the panel are added to the tab itself with default constraints, so
		// each part takes two components in the tab.
		JLabel label = new JLabel();
		GridBagConstraints labelData = new GridBagConstraints();
		this.add(label, labelData);
		label.setText(MultiMessages.get(labelKey));
		
		JPanel nameComposite = new JPanel(); 
		GridBagConstraints retData = new GridBagConstraints();
		this.add(nameComposite, retData);
		nameComposite.setLayout(new GridBagLayout());
		return nameComposite;
	}

	/**
	 * Initialize a slice of information.
	 *
	 * @param fillVertical the boolean value to determine if the slice take place both horizontal and vertical.
	 * @return the composite representing the slice.
	 */
	protected JPanel initializePartSlice(boolean fillVertical)
	{
		JPanel nameComposite = new JPanel();
		GridBagConstraints retData = new GridBagConstraints();
		this.add(nameComposite, retData);
		return nameComposite;
	}

	/**
	 * Creates a text informative part element from a information.
	 *
	 * @param labelKey   The key to use in the application Messages  to find the label of the part.
	 * @param value the value of the part.
	 * @param listener the listener called to apply the value.
	 * @return the created Text
	 */
	protected JTextField createTextPartElement(String labelKey, String value
			, EditorElementListener listener)
	{
		JPanel container = initializePartElement(labelKey);
		JTextField textName = new JTextField();
		container.add(textName);
		if (value != null)
		{
			textName.setText(value);
		}
		// Registering a control here makes applyModifications pass it to the listener; a second
		// call with the same control replaces its earlier listener.
		map.put(textName, listener);
		return textName;
	}

	/**
	 * Creates a multiline text informative part element from a information.
	 *
	 * @param labelKey   The key to use in the application Messages  to find the label of the part.
	 * @param value the value of the part.
	 * @param nbLines the number of lines to show.
	 * @param listener the listener called to apply the value.
	 * @return the created Text
	 */
	protected JTextArea createMultilineTextPartElement(String labelKey, String value, int nbLines
			, EditorElementListener listener)
	{
		JPanel container = initializePartElement(labelKey);
		JTextArea textName = new JTextArea();
		container.add(textName);
		// A null value shows as empty text.
		textName.setText((value == null ? "" : value));
		map.put(textName, listener);
		return textName;
	}
	
	/**
	 * Creates a styled part element from a information.
	 *
	 * @param labelKey   The key to use in the application Messages  to find the label of the part.
	 * @param value the value of the part.
	 * @param listener the listener called to apply the value.
	 * @return the created Styled text
	 */
	protected JPanel createStyledPartElement(String labelKey, String value
			, EditorElementListener listener)
	{
		return null;
	}

	/**
	 * Puts an association listener to a control.
	 *
	 * @param control the control with associated listener.
	 * @param listener the listener to add to the control.
	 */
	protected void putListener(JComponent control, EditorElementListener listener)
	{
		// A control has at most one listener, since a later put for the same control replaces the
		// earlier one.
		map.put(control, listener);
	}
	
	protected int getEditorMode()
	{
		return EDITOR_MONOPAGE;
	}
}
