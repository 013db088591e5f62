/*
 * A startup window: a frame view with a title and the top module's component as its content.
 * start() shows the frame and then re-parents any splash window onto it. The frame is 800x700,
 * centered, and uses the "Frame" icon when the resources provide one.
 */
package mipt.crec.lab.gui.startup;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

import mipt.aaf.swing.FrameView;
import mipt.crec.lab.gui.Resources;
import mipt.gui.UIUtils;
import mipt.gui.appl.SplashWindow;

public class FrameStartupUI extends FrameView implements StartupUI
{public FrameStartupUI() { }
 public FrameStartupUI(String title,Component content) { setFrameTitle(title); setContentRoot(content); }

/**
 * Example: "lab1" with frame title "Lab" gives "lab1 - Lab"; a null or empty value leaves just
 * "Lab".
 */
public void updateTitle(String variablePart){ getFrame().setTitle(variablePart==null||variablePart.length()==0?getFrameTitle():variablePart+" - "+getFrameTitle()); }
public void cloneSplashWith(Frame parent) { if (splash==null) return; splash=splash.cloneWithParent(parent); }
public final SplashWindow getSplash() { return splash; }
public void setSplash(SplashWindow splash) { this.splash = splash; }
private SplashWindow splash;

   public void start()
       {getFrame().setVisible(true);
        cloneSplashWith(getFrame());
       }
   @Override protected JFrame initFrame()
       {JFrame frame=initDefaultFrame();
        frame.setSize(getFrameSize());
        // The cast assumes the resources return an ImageIcon for this key.
        ImageIcon ii=(ImageIcon)Resources.getInstance().getIcon(null,"Frame");
        if (ii!=null) frame.setIconImage(ii.getImage());
        UIUtils.getInstance().centerLocation(frame);
        return frame;
       }
   protected Dimension getFrameSize() { return new Dimension(800,700); }
}
