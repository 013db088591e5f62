package mipt.gui;

import mipt.common.DoubleFormat;

/**
 * Text field of a real value within bounds [min, max], which may be given by other objects (other fields
 * for instance); the up and down keys multiply (divide) the value by the delta or, if the delta is not
 * a factor, add (subtract) it. The value is NaN until one is given.
 */
public class DoubleTextField extends CheckingTextField {
  /**
   * Something having a real value.
   */
  public interface DoubleWrapper {
    double getDoubleValue();
  }
  
  /**
   * A constant real value.
   */
  public static class DoubleConstant implements DoubleWrapper {
    private double value;
    
    public DoubleConstant(double value) {
      this.value = value;
    }
    
    public double getDoubleValue() {
      return value;
    }
  }
  
  private DoubleWrapper min = new DoubleConstant(-Double.MAX_VALUE);
  private DoubleWrapper max = new DoubleConstant(Double.MAX_VALUE);
  private double delta = 2.0;
  private boolean deltaIsFactor = true;
  private DoubleFormat format;
  private DoubleTextField maxField;
  
  public DoubleTextField() {
  }
  
  public DoubleTextField(double delta) {
    this.delta = delta;
  }
  
  public DoubleTextField(double min, double max, double delta) {
    this(new DoubleConstant(min), new DoubleConstant(max), delta);
  }
  
  public DoubleTextField(DoubleWrapper min, DoubleWrapper max, double delta) {
    this.min = min;
    this.max = max;
    this.delta = delta;
  }
  
  protected Object parse(String text) {
    try {
      return Double.valueOf(text.trim());
    } catch (NumberFormatException e) {
      return null;
    }
  }
  
  protected boolean isInBounds(Object value) {
    double v = ((Double)value).doubleValue();
    return v >= min.getDoubleValue() && v <= max.getDoubleValue();
  }
  
  protected Object getNextValue(Object value, boolean up) {
    double v = ((Double)value).doubleValue();
    return Double.valueOf(deltaIsFactor ? (up ? v * delta : v / delta) : (up ? v + delta : v - delta));
  }
  
  protected String format(Object value) {
    return format == null ? value.toString() : format.format(((Double)value).doubleValue());
  }
  
  /**
   * @return the value, NaN if none was given
   */
  public double getDoubleValue() {
    Object v = getValue();
    return v == null ? Double.NaN : ((Double)v).doubleValue();
  }
  
  public void setDoubleValue(double value) {
    setValue(Double.valueOf(value));
  }
  
  public void setMin(double min) {
    this.min = new DoubleConstant(min);
  }
  
  public void setMax(double max) {
    this.max = new DoubleConstant(max);
  }
  
  public void setMaximum(DoubleWrapper max) {
    this.max = max;
  }
  
  /**
   * Makes this field and the given one an interval: the value of that field is the maximum of this one
   * and the value of this field is the minimum of that one.
   */
  public void setMaxAndMin(final DoubleTextField maxField) {
    this.maxField = maxField;
    max = new DoubleWrapper() {
      public double getDoubleValue() {
        return maxField.getDoubleValue();
      }
    };
    maxField.min = new DoubleWrapper() {
      public double getDoubleValue() {
        return DoubleTextField.this.getDoubleValue();
      }
    };
  }
  
  /**
   * Sets the values of the interval made by {@link #setMaxAndMin}: of this field and of its maximum field.
   */
  public void setMinAndMax(double min, double max) {
    setDoubleValue(min);
    maxField.setDoubleValue(max);
  }
  
  public void setDelta(double delta) {
    this.delta = delta;
  }
  
  public void setDeltaIsFactor(boolean deltaIsFactor) {
    this.deltaIsFactor = deltaIsFactor;
  }
  
  /**
   * Sets the format of the values set (by program or by the keys).
   */
  public void setDoubleFormat(DoubleFormat format) {
    this.format = format;
  }
}
