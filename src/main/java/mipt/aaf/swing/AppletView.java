/*
 * Applet-based root view whose closeView delegates to the applet UI's close.
 */
package mipt.aaf.swing;

import javax.swing.JApplet;

import mipt.gui.appl.AppletRootUI;

public class AppletView extends AppletRootUI implements RootView
{
	public AppletView()
	{ super(); }
	
	public AppletView(JApplet applet)
	{ super(applet); }
	
	public void closeView()
	{ close(); }
}
