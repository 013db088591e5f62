/*
 * Base Swing MDI view that puts each document's view component into a single container supplied by
 * the subclass. addDoc asks the subclass for a DocView, stores it on the doc, then adds its
 * component and marks it opened. MDI events of type 130 remove the doc's component, and type 131
 * calls docActivated, which does nothing here. The wait cursor and application-view lookups go
 * through the parent MDISwingApplicationView.
 */
package mipt.aaf.swing.mdi;

import java.awt.Component;
import java.awt.Container;

import mipt.aaf.Part;
import mipt.aaf.mdi.DefaultDoc;
import mipt.aaf.mdi.Doc;
import mipt.aaf.mdi.DocView;
import mipt.aaf.mdi.MDIApplication;
import mipt.aaf.mdi.MDIApplicationView;
import mipt.aaf.mdi.MDIEvent;
import mipt.gui.ComponentOwner;
import mipt.mvc.GeneralEvent;

public abstract class AbstractSwingMDIView implements SwingMDIView
{
  private MDISwingApplicationView parentView;

  public AbstractSwingMDIView()
  {
    super();
  }

  public AbstractSwingMDIView(MDISwingApplicationView parentView)
  {
    super();
    setParentView(parentView);
  }

  public final MDISwingApplicationView getParentView()
  { return(parentView); }

  // Implement MDIView
  public final MDIApplicationView getApplicationView()
  { return(parentView); }

  public void setParentView(MDISwingApplicationView parentView)
  { this.parentView = parentView; }

  public void setMDIApplication(MDIApplication appl)
  {}

  public Component getComponent()
  { return(getContainer()); }

  public abstract Container getContainer();

  protected abstract DocView createDocView(Doc doc);

  /**
   * Works only for a DefaultDoc whose root part is a ComponentOwner; any other case rethrows
   * ClassCastException with a message naming that requirement.
   */
  protected Component getDocComponent(Doc doc)
  {
    try
    {
        Part root = ((DefaultDoc)doc).getRootPart();
        return(((ComponentOwner)root).getComponent());
    } catch (ClassCastException e)
    { throw new ClassCastException(
        "AbstractSwingMDIView gets doc component from " +
        "(ComponentOwner)DefaultDoc.getRootPart()"); }
  }

  protected Component getDocComponent(DocView docView)
  { return(((ComponentOwner)docView).getComponent()); }

  public boolean addDoc(Doc doc, Object constraint)
  {
    DocView docView = createDocView(doc);
    doc.setDocView(docView);
    // Even when addDocView returns false, the doc view has already been set on the doc.
    if (!addDocView(docView, constraint)) return(false);
    return(true);
  }

  protected boolean addDocView(DocView docView, Object constraint)
  {
    getContainer().add(getDocComponent(docView), constraint);
    docView.setOpened(true);
    return(true);
  }

  public void removeDoc(Doc doc)
  {
    getContainer().remove(getDocComponent(doc.getDocView()));
    // The repaint redraws the area the removed component used to cover.
    getContainer().repaint();
  }

  public void setWaiting(boolean waiting)
  { getParentView().setRootWaiting(waiting); }

  public void viewChangeRequired(MDIEvent event)
  {
    Doc doc = event.getDoc();
    switch (event.getType())
    {
     case 130: // doc closing
      removeDoc(doc); break;
     case 131: // doc activated
      docActivated(doc); break;
    }
  }

  public void docActivated(Doc doc)
  {}

  public GeneralEvent createViewEvent(Object eventData)
  { return(new GeneralEvent(getApplicationView(), eventData)); }
}
