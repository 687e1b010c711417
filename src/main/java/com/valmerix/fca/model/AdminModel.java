/*
 * Plain mutable holder of one admin string with a getter and setter.
 */
package com.valmerix.fca.model;

public class AdminModel {
    String admin;

    public String getAdmin() {
        return admin;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }
}
