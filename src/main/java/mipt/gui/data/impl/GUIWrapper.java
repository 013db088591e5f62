package mipt.gui.data.impl;

import javax.swing.Icon;

import mipt.data.MutableComparableData;
import mipt.data.impl.DataDecorator;

/**
 * Data shown in a GUI (tree, list) by its name and icon; its fields are those of the wrapped data.
 */
public class GUIWrapper extends DataDecorator {

  private String name;

  private Icon icon;

  public GUIWrapper(MutableComparableData data, String name, Icon icon) {
    super(data);
    this.name = name;
    this.icon = icon;
  }

  /** The wrapped data. */
  public final MutableComparableData getData() {
    return getContents();
  }

  /** Icon shown with the name (null if none). */
  public final Icon getIcon() {
    return icon;
  }

  /** The name shown. */
  public String toString() {
    return name;
  }
}
