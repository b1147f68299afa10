package net.renlenix.swing.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * A table whose columns can be compacted to the width of their content.
 */
public class Table extends JTable
{
	private static final long serialVersionUID = 1L;

	/** The texts of the settings dialog. */
	private String applyButtonText;
	private String cancelButtonText;
	private String dialogTitle;
	private String compactButtonText;

	/**
	 * Instantiates a new table.
	 *
	 * @param model the model
	 */
	public Table(TableModel model)
	{
		super(model);
	}

	/**
	 * Gives each column the width of its widest cell or of its header.
	 */
	public void compact()
	{
		for (int column = 0; column < getColumnCount(); column++)
		{
			TableColumn tableColumn = getColumnModel().getColumn(column);
			Component header = getTableHeader().getDefaultRenderer()
				.getTableCellRendererComponent(this, tableColumn.getHeaderValue(), false, false, -1, column);
			int width = header.getPreferredSize().width;
			for (int row = 0; row < getRowCount(); row++)
			{
				width = Math.max(width, prepareRenderer(getCellRenderer(row, column), row, column).getPreferredSize().width);
			}
			tableColumn.setPreferredWidth(width + getIntercellSpacing().width);
		}
	}

	public void setApplyButtonText(String text)
	{
		applyButtonText = text;
	}

	public void setCancelButtonText(String text)
	{
		cancelButtonText = text;
	}

	public void setDialogTitle(String text)
	{
		dialogTitle = text;
	}

	public void setCompactButtonText(String text)
	{
		compactButtonText = text;
	}
}
