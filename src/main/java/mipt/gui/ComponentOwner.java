package mipt.gui;

import java.awt.Component;

/**
 * An object that owns (shows itself through) a component.
 */
public interface ComponentOwner {
  Component getComponent();
}
