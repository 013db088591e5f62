package mipt.aaf;

import mipt.mvc.GeneralListener;

/**
 * Listener to application.
 * @see GeneralListener
 */
public interface ApplicationListener extends GeneralListener {
}
