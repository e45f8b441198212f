package com.google.android.apps.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the analytics SDK's install receiver (not served by any registry): it keeps the
 * "referrer" extra it is handed in the app's shared preferences.
 */
public class MyAnalyticsReceiver extends BroadcastReceiver {
    public static final String PREFS = "analytics";
    public static final String REFERRER = "referrer";

    @Override
    public void onReceive(Context context, Intent intent) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(REFERRER, intent.getStringExtra(REFERRER)).commit();
    }
}
