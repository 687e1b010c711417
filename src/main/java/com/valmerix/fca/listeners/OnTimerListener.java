package com.valmerix.fca.listeners;

import com.valmerix.fca.data.BaseManagerInterface;

/**
 * Listener interface for any manager which {@link #onTimer} needs to be called to run periodic
 * tasks.
 */
public interface OnTimerListener extends BaseManagerInterface {
    /**
     * Timer delay.
     */
    public static final int DELAY = 1000;

    /**
     * Notifies the manager that the timer has expired.
     */
    public void onTimer();
}
