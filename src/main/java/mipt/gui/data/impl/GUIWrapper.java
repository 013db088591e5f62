package mipt.gui.data.impl;

import javax.swing.Icon;

import mipt.data.MutableComparableData;
import mipt.data.impl.DataDecorator;

/**
 * Data shown in a GUI (tree, list) by its name; its fields are those of the wrapped data.
 */
public class GUIWrapper extends DataDecorator {

  private String name;

  /** @param icon not shown (the callers give none) */
  public GUIWrapper(MutableComparableData data, String name, Icon icon) {
    super(data);
    this.name = name;
  }

  /** The wrapped data. */
  public final MutableComparableData getData() {
    return getContents();
  }

  /** The name shown. */
  public String toString() {
    return name;
  }
}
