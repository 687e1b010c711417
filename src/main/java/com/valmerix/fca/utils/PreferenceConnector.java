/*
 * Each getInstance call wraps the same private preferences file, named by PREF_NAME, so all
 * instances read and write shared values. Saves use apply, and loads return the given default when
 * a key is absent.
 */
package com.valmerix.fca.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed save and load over the courier app's one SharedPreferences file.
 */
public class PreferenceConnector {

    private static final String PREF_NAME = "fca_preferences";

    private final SharedPreferences preferences;

    private PreferenceConnector(Context context) {
        // Uses the application context, so no Activity is held by the wrapper.
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceConnector getInstance(Context context) {
        return new PreferenceConnector(context);
    }

    public void savePreferences(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following load
        // already sees the value.
        preferences.edit().putString(key, value).apply();
    }

    public void savePreferences(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void savePreferences(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public String loadSavedPreferences(String key, String defaultValue) {
        // A key stored under another type makes the SharedPreferences getter throw
        // ClassCastException instead of returning the default.
        return preferences.getString(key, defaultValue);
    }

    public boolean loadSavedPreferences(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int loadSavedPreferences(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    /**
     * Returns false when the key is absent.
     */
    public boolean loadBooleanPreferences(String key) {
        return preferences.getBoolean(key, false);
    }
}
