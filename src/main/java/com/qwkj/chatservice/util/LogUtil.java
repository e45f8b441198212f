/*
 * Writes a message to the debug log under the ChatService tag.
 */
package com.qwkj.chatservice.util;

import android.util.Log;

public class LogUtil {
	public static final String TAG = "ChatService";

	public static void trackMessage(String message) {
		Log.d(TAG, message);
	}
}
