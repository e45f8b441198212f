/*
 * Stores and reads booleans in a private preferences file named chatservice, reopening the file on
 * each call.
 */
package com.qwkj.chatservice.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtil {
	private static final String PREFS_NAME = "chatservice";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void setPreferenceBoolean(Context context, String key, boolean value) {
		// commit saves synchronously, so the value is on disk once this returns.
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getSharePreferenceBoolean(Context context, String key, boolean defaultValue) {
		return getPreferences(context).getBoolean(key, defaultValue);
	}
}
