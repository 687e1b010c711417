/*
 * Plain mutable holder of a scrolled-to-top flag, which is false until set.
 */
package com.valmerix.fca.model;

public class ScrollModel {
    boolean isScrollTop;

    public boolean isScrollTop() {
        return isScrollTop;
    }

    public void setScrollTop(boolean scrollTop) {
        isScrollTop = scrollTop;
    }
}
