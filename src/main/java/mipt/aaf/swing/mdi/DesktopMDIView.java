/*
 * MDI view that shows each document in its own JInternalFrame on a JDesktopPane, which is created
 * lazily if none is given. createDocView builds an InternalFrameDocView, copies the non-null
 * title, icon and tool tip from the parent view, and uses the doc's root component as the frame's
 * content pane. addDocView then sizes the frame, either to a fixed first size or cascaded from the
 * active doc, before adding it. setMDIApplication must be called before docs are added, because
 * the active doc and the cascade both come from the application.
 */
package mipt.aaf.swing.mdi;

import java.awt.Container;
import java.awt.Dimension;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

import mipt.aaf.mdi.Doc;
import mipt.aaf.mdi.DocView;
import mipt.aaf.mdi.MDIApplication;
import mipt.gui.Cascade;

public class DesktopMDIView extends AbstractSwingMDIView
{
  private JDesktopPane desktop;
  private Cascade cascade;

  private MDIApplication mdiApplication;

  public DesktopMDIView() {  }

  public DesktopMDIView(JDesktopPane desktop)
  { setDesktop(desktop); }

  public DesktopMDIView(MDISwingApplicationView parentView)
  {  super(parentView); }

  public DesktopMDIView(MDISwingApplicationView parentView, JDesktopPane desktop)
  { super(parentView); setDesktop(desktop); }

  public Container getContainer()
  { return(getDesktop()); }

  private void setDocViewSettings(InternalFrameDocView docView, Doc doc)
  {
    String title = getParentView().getDocTitle(doc.getDocModel());
    if (title != null)
      docView.getFrame().setTitle(title);
    Icon icon = getParentView().getDocIcon(doc.getDocModel());
    if (icon != null)
      docView.getFrame().setFrameIcon(icon);
    String tip = getParentView().getDocToolTip(doc.getDocModel());
    if (tip != null)
      docView.getFrame().setToolTipText(tip);
  }

  protected DocView createDocView(Doc doc)
  {
    InternalFrameDocView docView = new InternalFrameDocView();
    setDocViewSettings(docView, doc);
    try
    {
      // If the doc has no Container root component, the ClassCastException is swallowed and the
      // frame keeps its default content pane.
      docView.getFrame().setContentPane((Container)getDocComponent(doc));
    } catch (ClassCastException e) {}
    return(docView);
  }

  public boolean addDocView(DocView docView, Object constraint)
  {
    // A null constraint means the desktop's default layer. Any non-Integer constraint rejects the
    // doc with false before sizing.
    if (constraint == null) constraint = JDesktopPane.DEFAULT_LAYER;
    else if (!(constraint instanceof Integer)) return(false);

    setDocViewProperties(docView, getDocPrevoiusInCascade());
    return(super.addDocView(docView, constraint));
  }

  protected void setDocViewProperties(DocView docView, Doc previous)
  {
    // With no active doc the frame gets 640 by 480. Otherwise Cascade places it relative to the
    // active doc's frame within the desktop bounds.
    if (previous == null)
    { getDocComponent(docView).setSize(getFirstDocComponentSize()); }
    else
      getCascade().setPreferredBounds(getContainer().getBounds(),
          getDocComponent(previous.getDocView()), getDocComponent(docView));
  }

  protected Dimension getFirstDocComponentSize()
  { // To use while threre are no docs in this desktop at moment
    return(new Dimension(640, 480));
  }

  protected Doc getDocPrevoiusInCascade()
  {
    return(getMDIApplication().getMDIController().getActiveDoc());
  }

  public void setActiveDoc(Doc doc)
  {
    ((InternalFrameDocView)doc.getDocView()).setActive();
  }

  public final JDesktopPane getDesktop()
  {
    if (desktop == null) desktop = initDesktop();
    return(desktop);
  }
  public void setDesktop(JDesktopPane desktop)
  { this.desktop = desktop; }
  protected JDesktopPane initDesktop()
  { JDesktopPane desktop = new JDesktopPane();
    desktop.setOpaque(false); return(desktop);
  }

  public final Cascade getCascade()
  {
    if (cascade == null)
      cascade = initCascade();
    return(cascade);
  }

  protected Cascade initCascade()
  {
    Iterator docs = getMDIApplication().getDocsIterator();
    // The title height is measured from the first open doc's frame, or from a fresh JInternalFrame
    // when there are no docs, and is passed with 4 to the Cascade.
    return(new Cascade(4, Cascade.getTitleHeight(docs.hasNext() ?
        getFrameFor((Doc)docs.next()) : new JInternalFrame())));
  }

  public void setCascade(Cascade cascade)
  { this.cascade = cascade; }

  public JInternalFrame getFrameFor(Doc doc)
  {
    return(((InternalFrameDocView)doc.getDocView()).getFrame());
  }

  public void setMDIApplication(MDIApplication appl)
  { this.mdiApplication = appl; }
  public final MDIApplication getMDIApplication()
  { return(mdiApplication); }
}
