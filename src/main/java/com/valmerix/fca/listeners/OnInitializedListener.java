package com.valmerix.fca.listeners;

import com.valmerix.fca.data.BaseManagerInterface;

/**
 * Listener interface for any manager which {@link #onInitialized} needs to be called after they have
 * been initialized in the app.
 */
public interface OnInitializedListener extends BaseManagerInterface {
    /**
     * Notifies this manager that it has been initialized.
     */
    public void onInitialized();
}
