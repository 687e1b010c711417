/*
 * Declares one callback, fullViewLoading, taking nothing and returning nothing.
 */
package com.food.delivery.listener;

public interface FullViewLoadingListener {
    void fullViewLoading();
}
