/*
 * Chooses a push transport, passes registration IDs to native code, and turns incoming push
 * messages into local notifications. doRegisterPushService clears the cached ID, then getPushType
 * picks GCM when the Google services framework package is installed and every listed permission is
 * granted, or ADM when the Amazon messaging class can be loaded; otherwise the static pushType
 * keeps its prior value, which starts as BAIDU. The registration callbacks only forward IDs to
 * Native. Both doWhenGetMsg overloads pack the message into Intent extras, cancel the app's
 * showing notifications, then hand the Intent to LocalNotificationManager.
 */
package org.dalvaria.notifies;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import org.cocos2dx.ext.Native;
import org.dalvaria.IF.R;
import org.dalvaria.util.GameContext;

public class AmazonNotificationManager {

	private static String TAG = "FHZZ MultiNotification AmazonNotificationManager";

	/**
	 * Shared by every static method here; only getPushType (to GCM or ADM) and
	 * doWhenRegisterGCMError (back to BAIDU) change it.
	 */
	private static PushType pushType = PushType.BAIDU;

	private static String gcmId = "";

	public static void doWhenLogin() {
		Log.d(TAG, "doWhenLogin");
		GameContext.getGameInstance().registerPushService();
	}

	public static void doRegisterPushService() {
		Log.d(TAG, "doRegisterPushService");
		clearCache();
		// The return value is ignored; the call matters for its side effect of updating the static
		// pushType.
		getPushType();
		doRegisterPushAccount();
	}

	/**
	 * Push account registration, currently does nothing.
	 */
	public static void doRegisterPushAccount() {
	}

	private static void clearCache(){
		gcmId = "";
	}

	public static void doWhenRegisteredGCM(String gcmId) {
		Log.d(TAG, "doWhenRegisteredGCM : " + gcmId);
		Native.nativeSetGcmRegisterId(gcmId);
	}

	public static void doWhenRegisterGCMError() {
		// A later getPushType call can still move the type away from BAIDU, since that method
		// reassigns it whenever the GCM or ADM checks pass.
		pushType = PushType.BAIDU;
		doRegisterPushAccount();
	}

	public static void doWhenRegisteredBaidu(String channelId, String userId) {
		Native.nativeSetBaiduRegisterId(channelId, userId);
	}

	public static void doWhenRegisteredADM(String admId) {
		Native.nativeSetADMRegisterId(admId);
	}

	public enum PushType {
		GCM, ADM, BAIDU
	}

	/**
	 * mainAppIndex is sent as the ticker type extra. Apart from that and pushGroup, the extras
	 * match the two-argument overload.
	 */
	public static void doWhenGetMsg(Context context, String msg, int mainAppIndex, String pushGroup) {
		Log.d(TAG, "get msg " + msg + "  msgType:" + mainAppIndex);
		Intent notifyIntent = new Intent();
		final String NOTIF_BODY_KEY = "NOTIF_BODY";
		final String NOTIF_TITLE_KEY = "NOTIF_TITLE";
		final String NOTIF_TICKER_KEY = "NOTIF_TICKER";
		final String NOTIF_ICON_RESOURCE_KEY = "NOTIF_ICON_RESOURCE";
		final String NOTIF_SOUND_KEY = "NOTIF_SOUND_KEY";
		final String NOTIF_NUM_ANNOT_KEY = "NOTIF_NUM_ANNOT";
		final String NOTIF_HAS_ACTION_KEY = "NOTIF_HAS_ACTION"; // If there is a button then Normally
									// YES
		final String NOTIF_TICKER_TYPE_KEY = "NOTIF_TICKER_TYPE";
		final String deviceType = "";
		final String timeNow = String.valueOf(System.currentTimeMillis());

		String title = context.getString(R.string.app_name);
		notifyIntent.putExtra(NOTIF_BODY_KEY, msg);
		notifyIntent.putExtra(deviceType, timeNow);
		notifyIntent.putExtra(NOTIF_TITLE_KEY, title);
		notifyIntent.putExtra(NOTIF_TICKER_KEY, msg);
		notifyIntent.putExtra(NOTIF_TICKER_TYPE_KEY, mainAppIndex);
		notifyIntent.putExtra(deviceType, pushGroup);
		notifyIntent.putExtra(NOTIF_ICON_RESOURCE_KEY, R.drawable.notification_icon);
		notifyIntent.putExtra(NOTIF_HAS_ACTION_KEY, true);
		notifyIntent.putExtra(NOTIF_SOUND_KEY, "");
		notifyIntent.putExtra(NOTIF_NUM_ANNOT_KEY, 1);
		notifyIntent.setAction("org.dalvaria.stac.empire.intent.action.IF");

		//关闭正在显示的通知
		NotificationManager notifyManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// getSystemService may return null, so the cancel step is skipped then. A
		// SecurityException is only logged, so the new notification is still fired below.
		if (null != notifyManager) {
			try {
				// Cancels all notifications this app has posted, so the message fired below
				// replaces them rather than stacking with them.
				notifyManager.cancelAll();
			} catch (SecurityException e) {
				Log.d(TAG, "SecurityException: " + e.getMessage());
			}
		}

		
		LocalNotificationManager localNotificationManager = new LocalNotificationManager(context);
		localNotificationManager.fireNotificationNew(context, notifyIntent);
	}
	/**
	 * Builds the same extras as the four-argument overload, minus the ticker type and push group,
	 * and follows the same cancel-then-fire order.
	 */
	public static void doWhenGetMsg(Context context, String msg) {
		final String NOTIF_BODY_KEY = "NOTIF_BODY";
		final String NOTIF_TITLE_KEY = "NOTIF_TITLE";
		final String NOTIF_TICKER_KEY = "NOTIF_TICKER";
		final String NOTIF_ICON_RESOURCE_KEY = "NOTIF_ICON_RESOURCE";
		final String NOTIF_HAS_ACTION_KEY = "NOTIF_HAS_ACTION"; // If there is a button then Normally
									// YES
		final String deviceType = "";
		
		final String NOTIF_SOUND_KEY = "NOTIF_SOUND_KEY";
		final String NOTIF_NUM_ANNOT_KEY = "NOTIF_NUM_ANNOT";

		final String timeNow = String.valueOf(System.currentTimeMillis());
		Log.d(TAG, "get msg " + msg);
		Intent notifyIntent = new Intent();
		String title = context.getString(R.string.app_name);
		notifyIntent.putExtra(NOTIF_BODY_KEY, msg);
		notifyIntent.putExtra(deviceType, timeNow);
		notifyIntent.putExtra(NOTIF_TITLE_KEY, title);
		notifyIntent.putExtra(NOTIF_TICKER_KEY, msg);
		notifyIntent.putExtra(NOTIF_ICON_RESOURCE_KEY, R.drawable.notification_icon);
		notifyIntent.putExtra(NOTIF_HAS_ACTION_KEY, true);
		notifyIntent.putExtra(NOTIF_SOUND_KEY, "");
		notifyIntent.putExtra(NOTIF_NUM_ANNOT_KEY, 1);

        notifyIntent.setAction("org.dalvaria.stac.empire.intent.action.IF");


		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		if (null != nm) {
			try {
				nm.cancelAll();
			} catch (SecurityException e) {
				Log.d(TAG, "SecurityException: " + e.getMessage());
			}
		}
		
		LocalNotificationManager localNotificationManager = new LocalNotificationManager(context);
		localNotificationManager.fireNotificationNew(context, notifyIntent);
		

	}

	// Method that check the phone's manifest and search for the required
	// permissions to run the library.
	public static PushType getPushType() {
		// First check if we should be using GCM.
		if (deviceSupportsGCM()) {
			// The last entry is built from the app's own package name, so for a package "a.b" it
			// checks "a.b.permission.C2D_MESSAGE".
			String[] requiredPermissions = {
					"android.permission.INTERNET",
					"android.permission.ACCESS_NETWORK_STATE",
					"android.permission.WAKE_LOCK",
					"com.google.android.c2dm.permission.RECEIVE",
					getPackageName()
							+ ".permission.C2D_MESSAGE" };

			// When GCM is supported but a permission is missing, pushType is left unchanged and
			// ADM is never checked, because the else-if only runs when GCM support is absent.
			if (hasPermissions(requiredPermissions)) {
				// If the device supports GCM, and we have all the
				// permissions we need above, then assume we are using GCM for push
				// messages.
				pushType = PushType.GCM;
			} else {
				Log.w(TAG,
						"Using GCM for push, but some of the manifest is missing!");
			}
		} else if (deviceSupportsADM()) {
			// Then see if we should be using ADM.
			pushType = PushType.ADM;
		}
		Log.d(TAG, "Using " + pushType + " for push");
		return pushType;
	}

	private static PackageManager getPackageManager() {
		return GameContext.getActivityInstance().getPackageManager();
	}

	private static String getPackageName() {
		return GameContext.getActivityInstance().getPackageName();
	}

	/**
	 * Returns null instead of throwing when the package is not installed; deviceSupportsGCM relies
	 * on that null to mean the package is absent.
	 */
	private static PackageInfo getPackageInfo(final String packageName) {
		PackageInfo info = null;
		try {
			info = getPackageManager().getPackageInfo(packageName, 0);
		} catch (final PackageManager.NameNotFoundException e) {
			// not found
		}
		return info;
	}

	private static boolean deviceSupportsGCM() {
		// FROYO is API level 8. Both conditions must hold, and the package lookup only runs on
		// devices at or above that level.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO
				&& getPackageInfo("com.google.android.gsf") != null;
	}

	/**
	 * Stops at the first permission that is not granted, so only that one is logged. An empty
	 * array returns true.
	 */
	private static boolean hasPermissions(String[] permissions) {
		boolean allPermissionsGranted = true;
		for (final String permission : permissions) {
			if (getPackageManager().checkPermission(permission,
					getPackageName()) != PackageManager.PERMISSION_GRANTED) {
				Log.w(TAG, "permission [" + permission + "] is missing!");
				allPermissionsGranted = false;
				break;
			}
		}
		return allPermissionsGranted;
	}

	/**
	 * Tests for the ADM class by reflection. It returns true only if the class loads in this
	 * process, with no check of permissions or registration.
	 */
	private static boolean deviceSupportsADM() {
		try {
			Class.forName("com.amazon.device.messaging.ADM");
			// This amazon phone supports ADM.
			return true;
		} catch (ClassNotFoundException e) {
			// The ADM classes are not found on this device.
			return false;
		}
	}
	
}
