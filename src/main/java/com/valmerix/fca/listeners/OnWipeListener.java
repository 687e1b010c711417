package com.valmerix.fca.listeners;

import com.valmerix.fca.data.BaseManagerInterface;

/**
 * Listener interface for any manager which {@link #onWipe} needs to be called when user data is
 * wiped.
 */
public interface OnWipeListener extends BaseManagerInterface {

    /**
     * Removes the user data held by this manager.
     */
    public void onWipe();
}
