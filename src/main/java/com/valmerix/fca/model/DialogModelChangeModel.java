/*
 * Plain mutable holder of a clicked-on string, shaped the same as DialogModel.
 */
package com.valmerix.fca.model;

public class DialogModelChangeModel {
    String  clickedOn;

    public String getClickedOn() {
        return clickedOn;
    }

    public void setClickedOn(String clickedOn) {
        this.clickedOn = clickedOn;
    }
}
