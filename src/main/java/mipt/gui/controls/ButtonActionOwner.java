package mipt.gui.controls;

/**
 * An object that has (or is) a button action.
 */
public interface ButtonActionOwner {
  ButtonAction getAction();
}
