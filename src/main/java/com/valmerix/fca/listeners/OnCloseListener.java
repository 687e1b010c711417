package com.valmerix.fca.listeners;

import com.valmerix.fca.data.BaseManagerInterface;

/**
 * Listener interface for any manager which {@link #onClose} needs to be called when the application
 * closes.
 */
public interface OnCloseListener extends BaseManagerInterface {
  /** Closes this manager. */
  public void onClose();
}
