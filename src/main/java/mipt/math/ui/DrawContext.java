package mipt.math.ui;

import java.awt.Font;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * A part of the picture of a formula: its font and bounds (the text baseline at the bottom), the brackets and roots
 * opened (left of it) or closed (at its right end) at it, and the parts that follow it (created from it).
 * A division part is the fraction line; its first two followers are the numerator and the denominator.
 */
public class DrawContext {
  
  /** A pair of brackets: opened at one part and closed at another. */
  public static class Bracket {
  }
  
  /** A square root sign over the parts from its opening to its closing. */
  public static class Root extends Bracket {
  }
  
  public Font font;
  public Rectangle bounds = new Rectangle();
  public boolean division;
  
  protected GraphicFormulaProperty property;
  protected List<DrawContext> next = new ArrayList<>();
  protected List<Bracket> openBrackets = new ArrayList<>(), closeBrackets = new ArrayList<>();
  protected List<Root> openRoots = new ArrayList<>(), closeRoots = new ArrayList<>();
  
  /** The root part (its font comes with the property). */
  public DrawContext() {
  }
  
  /** The part following the previous one: from its right end, at its height, in its font. */
  public DrawContext(DrawContext previous) {
    font = previous.font;
    property = previous.property;
    bounds.setLocation(previous.bounds.x + previous.bounds.width, previous.bounds.y);
    previous.next.add(this);
  }
  
  public void setProperty(GraphicFormulaProperty property) {
    this.property = property;
    font = new Font(Font.SERIF, Font.PLAIN, property.size);
  }
  
  /** Makes this root part empty for a new formula. */
  public void clear() {
    bounds = new Rectangle();
    division = false;
    next = new ArrayList<>();
    openBrackets = new ArrayList<>();
    closeBrackets = new ArrayList<>();
    openRoots = new ArrayList<>();
    closeRoots = new ArrayList<>();
    setProperty(property);
  }
  
  /**
   * The same part in another font (set it in the copy): the copy shares the bounds, brackets, roots and followers.
   */
  public DrawContext copy() {
    DrawContext c = new DrawContext();
    c.font = font;
    c.property = property;
    c.bounds = bounds;
    c.division = division;
    c.next = next;
    c.openBrackets = openBrackets;
    c.closeBrackets = closeBrackets;
    c.openRoots = openRoots;
    c.closeRoots = closeRoots;
    return c;
  }
  
  /** Moves this part down by dy (up if dy < 0). */
  public void lift(double dy) {
    bounds.y += (int)Math.round(dy);
  }
  
  /** Moves this part right by dx. */
  public void shift(double dx) {
    bounds.x += (int)Math.round(dx);
  }
  
  /** Moves this part and all that follow it down by dy. */
  public void liftAll(double dy) {
    int d = (int)Math.round(dy);
    bounds.y += d;
    for (DrawContext c : next) c.liftAll(d);
  }
  
  /** Moves this part and all that follow it right by dx. */
  public void shiftAll(double dx) {
    int d = (int)Math.round(dx);
    bounds.x += d;
    for (DrawContext c : next) c.shiftAll(d);
  }
  
  /** The top of this part and all that follow it. */
  public int getMinHeight() {
    return extreme(null, 0);
  }
  
  /** The bottom of this part and all that follow it. */
  public int getMaxHeight() {
    return extreme(null, 1);
  }
  
  public int getMinWidth() {
    return extreme(null, 2);
  }
  
  public int getMaxWidth() {
    return extreme(null, 3);
  }
  
  /** The top of the parts from this one to the last one (with its fraction if it is a division). */
  public int getMinHeight(DrawContext last) {
    return extreme(last, 0);
  }
  
  /** The bottom of the parts from this one to the last one (with its fraction if it is a division). */
  public int getMaxHeight(DrawContext last) {
    return extreme(last, 1);
  }
  
  /**
   * what: 0 top, 1 bottom, 2 left (with the opened brackets), 3 right; the followers of last (but a fraction's)
   * are not counted.
   */
  private int extreme(DrawContext last, int what) {
    int v = what == 0 ? bounds.y : what == 1 ? bounds.y + bounds.height : what == 2 ? bounds.x - getOpenWidth() : bounds.x + bounds.width;
    boolean isLast = last != null && last.bounds == bounds;
    int n = isLast ? (division ? Math.min(2, next.size()) : 0) : next.size();
    for (int i = 0; i < n; i++) {
      int w = next.get(i).extreme(isLast ? null : last, what);
      v = what % 2 == 0 ? Math.min(v, w) : Math.max(v, w);
    }
    return v;
  }
  
  /** The width of the brackets and roots opened left of this part. */
  private int getOpenWidth() {
    int width = 0;
    for (Bracket b : openBrackets) width += getOpenWidth(b);
    return width;
  }
  
  private int getOpenWidth(Bracket b) {
    double size = font.getSize();
    return (int)Math.round(b instanceof Root ? size / 2 + property.root * size : property.backet * size);
  }
  
  /** Opens the bracket left of this part: this part and the following ones move right by its width. */
  public void addOpenBracket(Bracket bracket) {
    openBrackets.add(bracket);
    shiftAll(getOpenWidth(bracket));
  }
  
  /** Closes the bracket at the right end of this part, which gets wider by its width. */
  public void addCloseBracket(Bracket bracket) {
    closeBrackets.add(bracket);
    bounds.width += (int)Math.round(property.backet * font.getSize());
  }
  
  /** Opens the root left of this part: this part and the following ones move right by the root's check. */
  public void addOpenRoot(Root root) {
    openRoots.add(root);
    openBrackets.add(root);
    shiftAll(getOpenWidth(root));
  }
  
  public void addCloseRoot(Root root) {
    closeRoots.add(root);
  }
  
  public List<Bracket> getOpenBracketList() {
    return openBrackets;
  }
  
  public List<Bracket> getCloseBracketList() {
    return closeBrackets;
  }
  
  public List<Root> getOpenRootList() {
    return openRoots;
  }
  
  public List<Root> getCloseRootList() {
    return closeRoots;
  }
  
  public boolean containsOpenBracket(Bracket bracket) {
    return openBrackets.contains(bracket);
  }
  
  public boolean containsOpenRoot(Root root) {
    return openRoots.contains(root);
  }
}
