package com.valmerix.fca.listeners;

/**
 * Base listener interface for UI listeners. Note that it does not have any methods.
 */
public interface BaseUIListener {

}
