package com.fenbeno.dictionary.data;

import android.content.Context;

/**
 * Reads values from named SharedPreferences files. A value never stored reads as "0".
 */
public class SettingsTracker {
    private static SettingsTracker instance;

    public static synchronized SettingsTracker getInstance() {
        if (instance == null) {
            instance = new SettingsTracker();
        }
        return instance;
    }

    public String getString(Context context, String preferencesName, String key) {
        return context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).getString(key, "0");
    }
}
