/*
 * Plain mutable holder of which item was clicked, as a string, initially null.
 */
package com.valmerix.fca.model;

public class DialogModel {
    String  clickedOn;

    public String getClickedOn() {
        return clickedOn;
    }

    public void setClickedOn(String clickedOn) {
        this.clickedOn = clickedOn;
    }
}
