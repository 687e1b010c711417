package com.valmerix.fca.listeners;

import com.valmerix.fca.data.BaseManagerInterface;

/**
 * Listener interface for any manager which {@link #onLowMemory} needs to be called when system is
 * running out of memory.
 */
public interface OnLowMemoryListener extends BaseManagerInterface {

    /**
     * Notify the manager that system is running out of memory.
     */
    public void onLowMemory();
}
