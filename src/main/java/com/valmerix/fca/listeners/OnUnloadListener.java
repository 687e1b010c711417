package com.valmerix.fca.listeners;

import com.valmerix.fca.data.BaseManagerInterface;

/**
 * Listener interface for any manager which {@link #onUnload} needs to be called to allow managers to
 * release the resources that are not required.
 */
public interface OnUnloadListener extends BaseManagerInterface {
    /**
     * Notifies the manager to unload all its resources that are not required for the application.
     */
    public void onUnload();
}
