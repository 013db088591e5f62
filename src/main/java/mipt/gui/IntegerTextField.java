package mipt.gui;

/**
 * Text field of an integer value within bounds [min, max]; the up and down keys add (subtract) the delta
 * to the value or, if the delta is a factor, multiply (divide) it by the delta.
 */
public class IntegerTextField extends CheckingTextField {
  private int min = Integer.MIN_VALUE;
  private int max = Integer.MAX_VALUE;
  private int delta = 1;
  private boolean deltaIsFactor = false;
  
  public IntegerTextField() {
  }
  
  public IntegerTextField(int min, int max) {
    this.min = min;
    this.max = max;
  }
  
  public IntegerTextField(int min, int max, int delta) {
    this(min, max);
    this.delta = delta;
  }
  
  protected Object parse(String text) {
    try {
      return Integer.valueOf(text.trim());
    } catch (NumberFormatException e) {
      return null;
    }
  }
  
  protected boolean isInBounds(Object value) {
    int v = ((Integer)value).intValue();
    return v >= min && v <= max;
  }
  
  protected boolean canBegin(String text) {
    return text.matches("\\s*-?\\d*\\s*");
  }
  
  protected Object getNextValue(Object value, boolean up) {
    int v = ((Integer)value).intValue();
    return Integer.valueOf(deltaIsFactor ? (up ? v * delta : v / delta) : (up ? v + delta : v - delta));
  }
  
  /**
   * @return the value, 0 if none was given
   */
  public int getIntegerValue() {
    Object v = getValue();
    return v == null ? 0 : ((Integer)v).intValue();
  }
  
  public void setIntegerValue(int value) {
    setValue(Integer.valueOf(value));
  }
  
  public void setMin(int min) {
    this.min = min;
  }
  
  public void setDelta(int delta) {
    this.delta = delta;
  }
  
  public void setDeltaIsFactor(boolean deltaIsFactor) {
    this.deltaIsFactor = deltaIsFactor;
  }
}
