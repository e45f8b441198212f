/*
 * On each broadcast, logs under the FHZZ tag and then calls onReceive of a new MyAnalyticsReceiver
 * with the same context and intent, on the same thread.
 */
package com.soldemex.fhzz.god;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.apps.analytics.MyAnalyticsReceiver;

/**
 * Forwards received broadcasts to the analytics receiver.
 */
public class FHZZInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("FHZZ", "fhzz install receiver");
        MyAnalyticsReceiver aReceiver = new MyAnalyticsReceiver();
        aReceiver.onReceive(context, intent);
    }

}
