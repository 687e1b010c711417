package com.valmerix.fca.listeners;

import com.valmerix.fca.data.BaseManagerInterface;

/**
 * Listener interface for any manager which {@link #onLoad} needs to be called when data is loaded.
 */
public interface OnLoadListener extends BaseManagerInterface {
    /**
     * Called on each manager once its data has been loaded.
     */
    public void onLoad();
}
