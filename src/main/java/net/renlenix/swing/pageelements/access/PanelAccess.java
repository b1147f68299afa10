/*
 * Record of one panel entry read from the GUI access XML: its key, page and order, plus a copy of
 * all its XML attributes.
 */
package net.renlenix.swing.pageelements.access;

import java.util.HashMap;
import java.util.Map;

public class PanelAccess
{
	private String key;
	private String page;
	private int order;
	/**
	 * Holds key, page and order again as raw strings, because the parser copies every attribute.
	 */
	Map<String,String> attrs = new HashMap<>();

	public PanelAccess(String key, String page, int order, Map<String, String> map)
	{
		this.key = key;
		this.page = page;
		this.order = order;
		attrs.putAll(map);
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

	public String getAttribute(String key)
	{
		return attrs.get(key);
	}

	public Map<String, String> getAttributes()
	{
		return attrs;
	}


}
