package mipt.gui;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JInternalFrame;
import javax.swing.plaf.basic.BasicInternalFrameUI;

/**
 * Places windows in a cascade: each next one is shifted right and down by a step (the title height),
 * so that every title stays visible.
 */
public class Cascade {
  private int gap;
  private int step;
  
  /**
   * @param gap distance of the first window from the corner of the area
   * @param step shift of each next window
   */
  public Cascade(int gap, int step) {
    this.gap = gap;
    this.step = step;
  }
  
  /**
   * @return the height of the title bar of the internal frame
   */
  public static int getTitleHeight(JInternalFrame frame) {
    return ((BasicInternalFrameUI)frame.getUI()).getNorthPane().getPreferredSize().height;
  }
  
  /**
   * Places the next window after the previous one (of the same size); at the start of the cascade
   * if it would leave the area (of which only the size is used).
   */
  public void setPreferredBounds(Rectangle area, Component previous, Component next) {
    Rectangle b = previous.getBounds();
    b.translate(step, step);
    if (b.x + b.width > area.width || b.y + b.height > area.height)
      b.setLocation(gap, gap);
    next.setBounds(b);
  }
  
  /**
   * Places the frames in a cascade filling the area (of which only the size is used).
   */
  public void cascade(Rectangle area, JInternalFrame[] frames) {
    int shift = (frames.length - 1) * step;
    int width = area.width - 2 * gap - shift;
    int height = area.height - 2 * gap - shift;
    for (int i = 0; i < frames.length; i++) {
      frames[i].setBounds(gap + i * step, gap + i * step, width, height);
      frames[i].toFront();
    }
  }
}
