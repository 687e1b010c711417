package com.valmerix.fca.listeners;

import com.valmerix.fca.data.BaseManagerInterface;

/**
 * Listener interface for any manager which {@link #onClear} needs to be called when all data is
 * cleared.
 */
public interface OnClearListener extends BaseManagerInterface {

    /**
     * Clear all data related to this manager.
     */
    public void onClear();
}
