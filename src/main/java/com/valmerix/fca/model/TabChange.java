package com.valmerix.fca.model;

import java.io.Serializable;

/**
 * The tab to show, posted by the tab fragments.
 */
public class TabChange implements Serializable {

    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
