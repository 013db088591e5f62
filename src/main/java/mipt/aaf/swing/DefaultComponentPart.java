/*
 * Component part holding a component given at construction or later through the setter;
 * getComponent returns null until one is set.
 */
package mipt.aaf.swing;

import java.awt.Component;

public class DefaultComponentPart extends ComponentPart
{
	private Component component;
	
	public DefaultComponentPart()
	{}
	public DefaultComponentPart(Component component)
	{ setComponent(component); }
	
	public final Component getComponent()
	{ return component; }
	
	public void setComponent(Component component)
	{ this.component = component; }
}
