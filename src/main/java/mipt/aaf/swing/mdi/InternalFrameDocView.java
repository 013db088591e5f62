/*
 * Document view backed by a JInternalFrame, created lazily as resizable, closable, maximizable and
 * iconifiable. Each GeneralListener is wrapped in an InternalFrameHandler on the frame, and every
 * frame event passes through frameEventOccured. That method filters by notification policy and
 * wraps the event in an Event of type 130 for closing, 131 for activation or 129 otherwise. A
 * ControllerNotificator, added whenever a frame is set, turns closing and activation into
 * controller calls.
 */
package mipt.aaf.swing.mdi;

import java.awt.Component;
import java.awt.Container;
import java.beans.PropertyVetoException;
import java.util.EventListener;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import mipt.aaf.mdi.Doc;
import mipt.aaf.mdi.MDIEvent;
import mipt.aaf.mdi.MDIView;
import mipt.mvc.GeneralEvent;
import mipt.mvc.GeneralListener;

/**
 * This DocView is implemented via JInternalFrame.
 * Use it in DesktopMDIView.
 * It should get DocModel TITLE and ICON properties without event itself.
 * <p>
 * You can modify registered controller notifying behaviour by setting
 * notification policy via setNotificationPolicy().
 */
public class InternalFrameDocView extends AbstractSwingDocView
{
  /**
   * Keeps the source InternalFrameEvent so that ControllerNotificator can read its ID.
   */
  public static class Event extends MDIEvent
  {
    private InternalFrameEvent e;
    public Event(MDIView source, Doc doc, int type, InternalFrameEvent e)
    {  super(source, doc, type); this.e = e; }
    public final InternalFrameEvent getFrameEvent()
    { return e; }
  }

  protected class InternalFrameHandler implements InternalFrameListener
  {
    public GeneralListener listener;
    public InternalFrameHandler(GeneralListener listener)
    { this.listener = listener; }
    public void internalFrameOpened(InternalFrameEvent e)
    { frameEventOccured(e, listener); }
    public void internalFrameActivated(InternalFrameEvent e)
    { frameEventOccured(e, listener); }
    public void internalFrameDeactivated(InternalFrameEvent e)
    { frameEventOccured(e, listener); }
    public void internalFrameClosing(InternalFrameEvent e)
    { frameEventOccured(e, listener); }
    public void internalFrameClosed(InternalFrameEvent e)
    { frameEventOccured(e, listener); }
    public void internalFrameIconified(InternalFrameEvent e)
    { frameEventOccured(e, listener); }
    public void internalFrameDeiconified(InternalFrameEvent e)
    { frameEventOccured(e, listener); }
  }

  /**
   * Any ClassCastException is swallowed, including the one from an argument that is not an Event.
   */
  protected class ControllerNotificator implements GeneralListener
  {
    public void eventOccured(GeneralEvent event)
    {
      try
      { callController(((Event)event).getFrameEvent()); }
      catch (ClassCastException e) {}
    }
  }

  private JInternalFrame frame;

  /**
   * With CALL_CONTROLLER the ControllerNotificator hears frame events and other listeners get only
   * closing and activation. FIRE_MAIN_EVENTS mutes the ControllerNotificator. FIRE_ALL_EVENTS also
   * mutes it but passes every event to the other listeners.
   */
  public final static int CALL_CONTROLLER		= 0;
  public final static int FIRE_MAIN_EVENTS	= 1;
  public final static int FIRE_ALL_EVENTS		= 2;

  private int notificationPolicy = CALL_CONTROLLER;

  /** Constructs InternalFrameDocView. */
  public InternalFrameDocView()
  {}

  /** Constructs InternalFrameDocView using existing JInternalFrame object. */
  public InternalFrameDocView(JInternalFrame frame)
  { setFrame(frame); }

  public final JInternalFrame getFrame()
  {
    if (frame == null)
    { frame = initFrame();
      setFrameProperties(frame); }
    return(frame);
  }
  protected JInternalFrame initFrame()
  { return new JInternalFrame("", true, true, true, true); }

  public void setFrame(JInternalFrame frame)
  {
    this.frame = frame;
    setFrameProperties(frame);
  }
  protected void setFrameProperties(JInternalFrame frame)
  {
    // The close button alone leaves the frame open; closing goes through closeDocRequired instead.
    frame.setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
    // The frame field is already assigned here, so the getFrame call inside addGeneralViewListener
    // returns this frame rather than creating another.
    addGeneralViewListener(new ControllerNotificator());
  }

  public final Component getComponent()
  { return(getFrame()); }

  public Container getContainer()
  { return(getFrame().getContentPane()); }

  // Implement DocView
  public void setActive()
  {
    // A PropertyVetoException from selecting or de-iconifying is swallowed.
    try
    {
      getFrame().setSelected(true);
      if (getFrame().isIcon())
        getFrame().setIcon(false);
    } catch (PropertyVetoException e)
    {}
  }
  public void setOpened(boolean opened)
  {
    super.setOpened(opened);
    if (opened) setActive();
  }

  // Implement MVC
  public void addGeneralViewListener(GeneralListener l)
  { getFrame().addInternalFrameListener(
      new InternalFrameHandler(l)); }
  public void removeGeneralViewListener(GeneralListener l)
  {
    // Every InternalFrameListener on the frame must be an InternalFrameHandler, or the cast
    // throws. Only the first handler wrapping l is removed.
    EventListener listeners[] = getFrame().getListeners(
        javax.swing.event.InternalFrameListener.class);
    for (int i = 0; i < listeners.length; i++)
      if (((InternalFrameHandler)listeners[i]).listener == l)
      { getFrame().removeInternalFrameListener(
            (InternalFrameHandler)listeners[i]);	break; }
  }

  protected void callController(InternalFrameEvent e)
  {
    switch (e.getID())
    {
     case InternalFrameEvent.INTERNAL_FRAME_CLOSING:
      closeDocRequired(); break;
     case InternalFrameEvent.INTERNAL_FRAME_ACTIVATED:
      activateDocRequired(); break;
    }
  }

  protected void frameEventOccured(InternalFrameEvent e, GeneralListener listener)
  {
    boolean notify;

    if (listener instanceof ControllerNotificator)
    { notify = getNotificationPolicy() == CALL_CONTROLLER; }
    else if (getNotificationPolicy() == FIRE_ALL_EVENTS)
    { notify = true; } else
    { int id = e.getID();
      // Example: under FIRE_MAIN_EVENTS an INTERNAL_FRAME_ICONIFIED event reaches no listener,
      // while INTERNAL_FRAME_CLOSING reaches every listener except the ControllerNotificator.
      notify = (id == InternalFrameEvent.INTERNAL_FRAME_CLOSING || id == InternalFrameEvent.INTERNAL_FRAME_ACTIVATED);
    }
    if (notify)
      listener.eventOccured(createViewEvent(e));
  }

  public void fireEventOccured(Object event)
  { fireInternalFrameEventOccured((InternalFrameEvent)event); }
  /**
   * Skips the policy filter, so every wrapped listener, the ControllerNotificator included, gets
   * the same Event.
   */
  public void fireInternalFrameEventOccured(InternalFrameEvent e)
  {
    EventListener listeners[] = getFrame().getListeners(
        javax.swing.event.InternalFrameListener.class);
    GeneralEvent event = createViewEvent(e);
    for (int i = 0; i < listeners.length; i++)
      ((InternalFrameHandler)listeners[i]).listener.eventOccured(event);
  }

  protected GeneralEvent createViewEvent(InternalFrameEvent e)
  {
    Doc doc = getDoc();
    // Types 130 and 131 match the cases handled by AbstractSwingMDIView.viewChangeRequired; 129
    // matches neither case there.
    int type = 129; // not a main event
    switch (e.getID())
    {
     case InternalFrameEvent.INTERNAL_FRAME_CLOSING:
      type = 130; break; // doc closing
     case InternalFrameEvent.INTERNAL_FRAME_ACTIVATED:
      type = 131; break; // doc activated
    }
    return(new Event(doc.getMDIApplication().getMDIView(),
        doc, type, e));
  }

  public void eventOccured(GeneralEvent event)
  {
    getFrame().setTitle(getDocTitle(event.getEventData()));
    getFrame().setFrameIcon(getDocIcon(event.getEventData()));
  }

  public final int getNotificationPolicy()
  { return(notificationPolicy); }
  public void setNotificationPolicy(int notificationPolicy)
  { this.notificationPolicy = notificationPolicy; }
}
