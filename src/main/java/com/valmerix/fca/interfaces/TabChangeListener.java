/*
 * Callback for being told the selected tab changed to a position.
 */
package com.valmerix.fca.interfaces;

public interface TabChangeListener {
    void onChangeTab(int position);
}
