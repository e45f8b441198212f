/*
 * Reads, writes and removes strings in one private preferences file named optc_log. Each call
 * reopens the file through getPreferences, and each write commits at once.
 */
package com.peldevik.optc.log;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The log SDK's one shared-preferences file.
 */
public class SharePrefrenceUtil {
    private static final String PREFS_NAME = "optc_log";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // commit writes synchronously, so a getString right after this returns sees the new value.
        getPreferences(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void remove(Context context, String key) {
        getPreferences(context).edit().remove(key).commit();
    }
}
