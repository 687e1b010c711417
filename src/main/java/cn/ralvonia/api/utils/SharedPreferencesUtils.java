/*
 * Wraps one SharedPreferences file opened in private mode. Each save opens its own editor and
 * calls apply, which updates memory at once and writes to disk in the background.
 */
package cn.ralvonia.api.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One private preferences file. Saving a null string removes the key.
 */
public class SharedPreferencesUtils {

    private final SharedPreferences preferences;

    public SharedPreferencesUtils(Context context, String fileName) {
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String loadStringKey(String key, String defValue) {
        // Returns defValue when the key is absent. A key stored under another type makes getString
        // throw ClassCastException.
        return preferences.getString(key, defValue);
    }

    public void saveStringKey(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean loadBooleanKey(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void saveBooleanKey(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
