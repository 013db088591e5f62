package mipt.aaf.swing.mdi;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JTabbedPane;

import mipt.aaf.mdi.MDIView;
import mipt.mvc.GeneralEvent;
import mipt.mvc.GeneralListener;

/**
 * DocView which handles only one component.
 * It gets DocModel TITLE and ICON properties via event for changing this
 * properties in docs tabs.
 * <p>
 * To use out of Splitted or Tabbed MDI view tune parent container via modify
 * addPart() and setOpened() to do it correctly.
 */
public class ComponentDocView extends AbstractSwingDocView
{
  private Component component;

  public ComponentDocView(Component component)
  { super(); setComponent(component); }

  public final Component getComponent()
  { return(component); }
  public void setComponent(Component component)
  { this.component = component; }

  /**
   * The single component must itself be a Container, or addPart and removePart fail on this cast.
   */
  public Container getContainer()
  { return((Container)getComponent()); }

  public void addGeneralViewListener(GeneralListener l)
  {}
  public void fireEventOccured(Object eventData)
  {}
  public void removeGeneralViewListener(GeneralListener l)
  {}

  /**
   * Only a TabbedMDIView gets its tab title and icon refreshed. Under any other MDI view the event
   * is ignored.
   */
  public void eventOccured(GeneralEvent event)
  {
    MDIView view = getDoc().getMDIApplication().getMDIView();
    if (!(view instanceof TabbedMDIView))
        return;
    JTabbedPane p = ((TabbedMDIView)view).getTabbedPane();

    int index = p.indexOfComponent(getComponent());
    // A negative index means the component is not a tab in this pane, so nothing changes.
    if (index < 0) return;

    p.setTitleAt(index, getDocTitle(event.getEventData()));
    p.setIconAt(index, getDocIcon(event.getEventData()));
  }
}
