/*
 * Drives the MDI demo through its menu items as a user would: it opens three documents, then
 * minimizes, restores and cascades their internal frames, then saves and closes them all. The
 * frame is sized and shown before any item is clicked. After each step the test checks the
 * application's document count and the frames on the desktop. The frame is disposed in a finally.
 */
package mipt.aaf.swing.mdi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JInternalFrame;

import mipt.aaf.mdi.MDIApplication;
import mipt.aaf.swing.FrameView;
import mipt.gui.controls.MenuBar;

import org.junit.Test;

/**
 * The demo of MDISwingApplicationBuilder: documents opened, minimized, restored, cascaded and closed
 * through the items of its menus.
 */
public class MDISwingApplicationBuilderDemoTest {

  @Test
  public void opensArrangesAndClosesDocuments() {
    MDISwingApplicationBuilder builder = new MDISwingApplicationBuilder();
    FrameView root = new FrameView("MDISwingApplicationBuilder test");
    builder.setRootView(root);
    builder.build();
    root.getFrame().setBounds(0, 0, 800, 700);
    root.getFrame().setVisible(true);
    try {
      MenuBar menus = root.getMenuBar();
      MDIApplication appl = builder.getMDIApplication();
      // With no document open, CloseAllDocs starts disabled; the three opens below must enable it.
      assertFalse(menus.getButton("CloseAllDocs").isEnabled());
      for (int i = 0; i < 3; i++)
        menus.getButton("OpenDoc_").doClick();
      assertEquals(3, appl.getDocCount());
      DesktopMDIView view = (DesktopMDIView) appl.getMDIView();
      // The same array of frames is kept and read after minimizing and restoring, so the icon
      // counts refer to these frame objects.
      JInternalFrame[] frames = view.getDesktop().getAllFrames();
      assertEquals(3, frames.length);
      assertEquals(builder.getResource().getString("DocModelStub"), frames[0].getTitle());
      assertTrue(menus.getButton("CloseAllDocs").isEnabled());

      menus.getButton("MinimizeWins").doClick();
      // With three frames open, two become icons and one stays open.
      assertEquals(2, countIcons(frames)); // all but the active one
      menus.getButton("RestoreWins").doClick();
      assertEquals(0, countIcons(frames));
      // Moving every frame to the origin first means the cascade must move at least one of them,
      // so the first two frames end up at different places.
      for (JInternalFrame f : frames)
        f.setLocation(0, 0);
      menus.getButton("CascadeWins").doClick();
      assertNotEquals(frames[0].getLocation(), frames[1].getLocation());

      menus.getButton("SaveAll").doClick(); // saved documents are closed without asking
      // After closing, both the application's count and the desktop must be empty, so the view
      // drops its frames along with the documents.
      menus.getButton("CloseAllDocs").doClick();
      assertEquals(0, appl.getDocCount());
      assertEquals(0, view.getDesktop().getAllFrames().length);
    } finally {
      root.getFrame().dispose();
    }
  }

  /**
   * Counts the iconified frames; an empty array gives 0.
   */
  private static int countIcons(JInternalFrame[] frames) {
    int n = 0;
    for (JInternalFrame f : frames)
      if (f.isIcon()) n++;
    return n;
  }
}
