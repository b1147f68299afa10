/*
 * Wraps a Swing component for the viewml markup loader. Annotated setters record the enabled flag,
 * the percent position and size, and the border side given as attributes. At the element's end,
 * the child's handler is passed in and its component is added to this one. addComponent picks the
 * constraint from the parent's layout manager, so x, y, w, h and b must be set before the end
 * call.
 */
package net.renlenix.swing.vml;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.LayoutManager;

import javax.swing.BoxLayout;
import javax.swing.JComponent;

import net.renlenix.swing.layout.percent.PercentConstraints;
import net.renlenix.swing.layout.percent.PercentLayout;
import net.renlenix.viewml.annotations.VAttribute;
import net.renlenix.viewml.annotations.VEnd;
import net.renlenix.viewml.handlers.ElementAbstractHandler;

public class BaseSwingHandler extends ElementAbstractHandler {

	public enum Border {TOP, BOTTOM, LEFT, RIGHT, CENTER}; 
	
	private JComponent component;
	/**
	 * Percent placement, used only when the parent has a PercentLayout.
	 */
	double x;
	double y;
	double w;
	double h;
	/**
	 * Side used only when the parent has a BorderLayout; null means centre.
	 */
	Border b;


	public BaseSwingHandler(JComponent component) {
		this.component = component;
	}

	protected JComponent getComponent() {
		return(component);
	}

	@Override
	public Object getElement() {
		return(component);
	}

	@VEnd
	private void endComponent(BaseSwingHandler handler) {
		addComponent(component, handler);
	}
	private PercentConstraints getPercentConstraints() {
		return new PercentConstraints(x, y, w, h);
	}
	/**
	 * Maps the side to BorderLayout's relative names, so TOP becomes "First" and LEFT becomes
	 * "Before"; CENTER or null give "Center".
	 */
	private String getBorderConstraints() {
		String value = "Center";
		if (b != null) {
			switch(b)
			{
				case TOP:
					value = "First";
					break;
				case BOTTOM:
					value = "Last";
					break;
				case LEFT:
					value = "Before";
					break;
				case RIGHT:
					value = "After";
					break;
				default:
					break;
			}
		}
		return(value);
	}
	
	@VAttribute("enabled")
	public void setEnabled(boolean value)
	{
		component.setEnabled(value);
	}
	
	@VAttribute("x")
	private void setXPercent(double xpercent) {
		this.x = xpercent;
	}
	@VAttribute("y")
	private void setYPercent(double ypercent) {
		this.y = ypercent;
	}
	@VAttribute("w")
	private void setWPercent(double wpercent) {
		this.w = wpercent;
	}
	@VAttribute("h")
	private void setHPercent(double hpercent) {
		this.h = hpercent;
	}
	@VAttribute("border")
	private void setBorder(Border border) {
		this.b = border;
	}
	
	
	/**
	 * A parent with no layout, or with a BoxLayout or FlowLayout, gets the component without
	 * constraints; any other layout type adds nothing.
	 */
	public static void addComponent(JComponent father, BaseSwingHandler childHandler) {
		LayoutManager layout = father.getLayout();
		if (layout == null)
		{
			father.add(childHandler.component);
		}
		else if (layout instanceof PercentLayout) {

			father.add(childHandler.component, childHandler.getPercentConstraints()); 
		} else if (layout instanceof BorderLayout) {

			father.add(childHandler.component, childHandler.getBorderConstraints()); 
		} else if (layout instanceof BoxLayout) {

			father.add(childHandler.component);
		} else if (layout instanceof FlowLayout) {

			father.add(childHandler.component);
		}
	}
}
