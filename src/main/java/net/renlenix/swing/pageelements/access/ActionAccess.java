/*
 * Record of one action entry read from the GUI access XML inside a container: the message key of
 * its button label and the message identifier the button sends.
 */
package net.renlenix.swing.pageelements.access;

public class ActionAccess
{
	private String key;
	private String action;

	public ActionAccess(String key, String action)
	{
		this.key = key;
		this.action = action;
	}

	public String getKey()
	{
		return key;
	}

	public String getAction()
	{
		return action;
	}

}
