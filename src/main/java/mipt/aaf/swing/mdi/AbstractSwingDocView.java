/*
 * Base Swing document view that binds one Doc to Swing components. Subclasses supply the core
 * component and the container that parts go into, while this class handles part adding, visibility
 * and the wait cursor. Close and activate requests go to the MDI controller reached through the
 * doc's MDI application. Title and icon lookups go to the parent application view of the Swing MDI
 * view. setDoc must be called before any method that reaches the doc.
 */
package mipt.aaf.swing.mdi;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;

import javax.swing.Icon;

import mipt.aaf.Part;
import mipt.aaf.mdi.Doc;
import mipt.aaf.mdi.DocModel;
import mipt.aaf.mdi.DocView;
import mipt.aaf.mdi.MDIController;
import mipt.gui.ComponentOwner;
import mipt.mvc.GeneralModel;
import mipt.mvc.MVC;

public abstract class AbstractSwingDocView implements DocView, ComponentOwner
{
  private Doc doc;

  public static void setWaiting(boolean waiting, Component comp)
  {
    comp.setCursor(Cursor.getPredefinedCursor(waiting ?
        Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
  }

  public abstract Component getComponent(); // core

  public abstract Container getContainer(); // for Part adding

  /**
   * Every part added must be a ComponentOwner, otherwise the cast throws ClassCastException.
   */
  protected Component getPartComponent (Part part)
  { return((ComponentOwner)part).getComponent(); }

  public void setWaiting(boolean waiting)
  { setWaiting(waiting, getComponent()); }

  // Implement DocView
  public final DocModel getDocModel()
  { return(doc.getDocModel()); }
  public final Doc getDoc()
  { return(doc); }
  public void setDoc(Doc doc)
  { this.doc = doc; }

  public void setMvc(MVC mvc) {}
  /**
   * Always returns null, and setMvc above ignores its argument.
   */
  public final GeneralModel getGeneralModel() { return(null); }

  public boolean addPart(Part part, Object constrainter)
  {
    getContainer().add(getPartComponent(part), constrainter);
    return(true);
  }
  public void removePart(Part part)
  { getContainer().remove(getPartComponent(part)); }
  public void setOpened(boolean opened)
  { getComponent().setVisible(opened); }

  protected void closeDocRequired()
  { getMDIController().docClosing(getDoc());  }
  protected void activateDocRequired()
  { getMDIController().docActivated(getDoc()); }

  protected MDIController getMDIController()
  { return(getDoc().getMDIApplication().getMDIController()); }

  protected String getDocTitle(Object eventData)
  { return(getSwingMDIView().getParentView().getDocTitle(getDoc().getDocModel())); }

  protected Icon getDocIcon(Object eventData)
  { return(getSwingMDIView().getParentView().getDocIcon(getDoc().getDocModel())); }

  /**
   * The application's MDI view must be an AbstractSwingMDIView, otherwise the cast throws.
   */
  protected AbstractSwingMDIView getSwingMDIView()
  { return((AbstractSwingMDIView)getDoc().getMDIApplication().getMDIView()); }
}
