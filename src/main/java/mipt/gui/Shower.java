package mipt.gui;

/**
 * Shows and hides the components of component owners (e.g. in a window or a container).
 */
public interface Shower {
  void show(ComponentOwner owner);
  
  void hide(ComponentOwner owner);
}
