package net.renlenix.swing.list;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.TransferHandler;

/**
 * Moves the selected elements of an ExchangeableList to the place where they are dropped, in the
 * same list or in another one.
 *
 * @param <T> the datatype of the elements
 */
public class ExchangeableListTransfertHandler<T> extends TransferHandler
{
	private static final long serialVersionUID = 1L;

	/** The flavor of the moved elements. */
	private static final DataFlavor FLAVOR = new DataFlavor(List.class, "elements");

	/** The places of the moved elements in their list, removed when the move is done. */
	private int[] moved = new int[0];

	@Override
	public int getSourceActions(JComponent c)
	{
		return MOVE;
	}

	@Override
	protected Transferable createTransferable(JComponent c)
	{
		JList<?> list = (JList<?>) c;
		moved = list.getSelectedIndices();
		List<?> values = list.getSelectedValuesList();
		return new Transferable()
		{
			@Override
			public DataFlavor[] getTransferDataFlavors()
			{
				return new DataFlavor[] {FLAVOR};
			}

			@Override
			public boolean isDataFlavorSupported(DataFlavor flavor)
			{
				return FLAVOR.equals(flavor);
			}

			@Override
			public Object getTransferData(DataFlavor flavor)
			{
				return values;
			}
		};
	}

	@Override
	public boolean canImport(TransferSupport support)
	{
		return support.isDrop() && support.isDataFlavorSupported(FLAVOR);
	}

	@Override
	@SuppressWarnings("unchecked")
	public boolean importData(TransferSupport support)
	{
		if (!canImport(support))
		{
			return false;
		}
		ExchangeableList<T> list = (ExchangeableList<T>) support.getComponent();
		int index = ((JList.DropLocation) support.getDropLocation()).getIndex();
		try
		{
			List<T> values = (List<T>) support.getTransferable().getTransferData(FLAVOR);
			for (int i = 0; i < moved.length; i++)
			{
				// In the same list, the elements inserted before a moved one shift its place.
				moved[i] += (moved[i] >= index) ? values.size() : 0;
			}
			for (T value : values)
			{
				list.model.add(index++, value);
			}
			return true;
		}
		catch (UnsupportedFlavorException | IOException e)
		{
			return false;
		}
	}

	@Override
	protected void exportDone(JComponent source, Transferable data, int action)
	{
		if (action == MOVE)
		{
			for (int i = moved.length - 1; i >= 0; i--)
			{
				((ExchangeableList<?>) source).model.remove(moved[i]);
			}
		}
		moved = new int[0];
	}
}
