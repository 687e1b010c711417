/*
 * Plain mutable holder of one integer error value, which defaults to zero.
 */
package com.valmerix.fca.model;

public class ConnectionModel {
    int error;
    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }
}
