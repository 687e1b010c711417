/*
 * Holds the WX_APP_ID value as a mutable, globally shared static field.
 */
package com.ralvonia.jkpay.config;

public class ConstantValues {

    public static String WX_APP_ID = "";

}
