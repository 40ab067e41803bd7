/*
 * Reads and writes single strings in a named private preference file, reopening it by name on each
 * call.
 */
package com.Elmetec.Adsdk.framework.utils;

import android.content.Context;

/**
 * SharedPreferences by file name; a key never set reads as "".
 */
public class Seference {
    private final Context context;

    public Seference(Context context) {
        this.context = context;
    }

    public String getPreferenceData(String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
    }

    public void savePreferenceData(String fileName, String key, String value) {
        // apply writes to disk in the background, though later reads in the process already see
        // the value.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
