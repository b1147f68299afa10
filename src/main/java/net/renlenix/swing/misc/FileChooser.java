/*
 * Pairs a path text field with a button that opens a Swing file dialog and writes the chosen
 * absolute path back into the field. The dialog starts from the current field text, and the
 * directory flag decides whether only directories can be picked.
 */
package net.renlenix.swing.misc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

import net.renlenix.swing.layout.percent.PercentConstraints;
import net.renlenix.swing.layout.percent.PercentLayout;
import net.renlenix.swing.text.TextField;
import net.renlenix.utils.MultiMessages;

/**
 * The Class FileChooser holds a path text field and a button to browse for a file or directory.
 */
public class FileChooser extends JPanel
{
	/**
	 * Holds the path; it is both the dialog's starting point and where the selection is written,
	 * and setPath and getPath read and write it directly.
	 */
	private TextField textfield;

	
	/**
	 * Instantiates a new file chooser.
	 *
	 * @param key the key
	 * @param editable the editable
	 * @param directory the directory
	 */
	public FileChooser(String key, boolean editable, boolean directory)
	{
		setLayout(new PercentLayout());

		textfield = new TextField();
		textfield.setEditable(editable);
		PercentConstraints fconst;
		fconst = new PercentConstraints(0, 0, 0.6, 1);
		add(textfield, fconst);
				
		// Button text comes from the key, while the dialog's approve label comes from key +
		// ".label".
		JButton searchButton = new JButton(MultiMessages.get(key));
		add(searchButton, new PercentConstraints(0.8, 0, 0.2, 1));
		searchButton.addActionListener(new ActionListener()
		{		
			@Override
			public void actionPerformed(ActionEvent e)
			{
				JFileChooser fileChooser = new JFileChooser();		
				String path = textfield.getText();
				// In file mode the dialog starts in the parent of the typed path, e.g.
				// /home/u/a.txt opens /home/u; in directory mode it opens the typed path itself.
				String dir = path;
				if (directory)
				{
					fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				}
				else
				{
					if ((path != null) && (! path.isEmpty()))
					{
						dir = new File(dir).getParent();
					}
				}
				// An empty field leaves JFileChooser at its default starting directory.
				if ((dir != null) && (! dir.isEmpty()))
				{
					fileChooser.setCurrentDirectory(new File(dir));
				}
				int result = fileChooser.showDialog(null, MultiMessages.get(key + ".label"));		
				// Cancel or close leaves the field unchanged.
				if (result == JFileChooser.APPROVE_OPTION)
				{
					textfield.setText(fileChooser.getSelectedFile().getAbsolutePath());
				}				
			}
		});
	}

	/**
	 * Sets the path.
	 *
	 * @param path the path
	 */
	public void setPath(String path)
	{
		textfield.setText(path);
	}

	/**
	 * Gets the path.
	 *
	 * @return the value
	 */
	public String getPath()
	{
		return textfield.getText();
	}
	
}
