package org.dalvaria.notifies;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Posts a local notification built from the extras that AmazonNotificationManager puts on the
 * intent. Tapping it starts the intent itself as an activity intent.
 */
public class LocalNotificationManager {
	private static final int NOTIFICATION_ID = 1;

	private final NotificationManager notificationManager;

	public LocalNotificationManager(Context context) {
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void fireNotificationNew(Context context, Intent intent) {
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification.Builder builder = new Notification.Builder(context)
				.setContentTitle(intent.getStringExtra("NOTIF_TITLE"))
				.setContentText(intent.getStringExtra("NOTIF_BODY"))
				.setTicker(intent.getStringExtra("NOTIF_TICKER"))
				.setSmallIcon(intent.getIntExtra("NOTIF_ICON_RESOURCE", 0))
				.setNumber(intent.getIntExtra("NOTIF_NUM_ANNOT", 0))
				.setContentIntent(contentIntent)
				.setAutoCancel(true);
		// An empty sound key means the default sound.
		if ("".equals(intent.getStringExtra("NOTIF_SOUND_KEY"))) {
			builder.setDefaults(Notification.DEFAULT_SOUND);
		}
		notificationManager.notify(NOTIFICATION_ID, builder.build());
	}
}
