/*
 * Holds one button container read from the GUI access XML: its key, page, order and the actions
 * the parser adds while it is inside that container.
 */
package net.renlenix.swing.pageelements.access;

import java.util.LinkedList;
import java.util.List;

public class ContainerAccess
{
	private String key;
	private String page;
	private int order;
	private List<ActionAccess> accesses = new LinkedList<>();

	public ContainerAccess(String key, String page, int order)
	{
		this.key = key;
		this.page = page;
		this.order = order;
	}

	public void addAction(ActionAccess access)
	{
		accesses.add(access);
	}

	/**
	 * Returns the live list, so callers also see actions that are added later.
	 */
	public List<ActionAccess> getActions()
	{
		return accesses;
	}

	public String getKey()
	{
		return key;
	}

	public String getPage()
	{
		return page;
	}

	public int getOrder()
	{
		return order;
	}

}
