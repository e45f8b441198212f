package org.dalvaria.util;

import android.content.Context;

import com.peldevik.optc.log.Utils;

public class AOEUtil {

	/**
	 * Whether the active network is connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		return Utils.isNetworkConnected(context);
	}
}
