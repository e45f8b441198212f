/*
 * Checks AmazonNotificationManager's push handling under Robolectric: incoming messages keep a
 * single notification that opens FHZZ, getPushType switches to GCM when the Google services
 * framework package is installed and the app requests WAKE_LOCK, and login and registration
 * callbacks show up in the Android log. Registered ids are observed only through Native's log
 * lines, so the last test relies on Native writing each one under Native.TAG.
 */
package fhzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.soldemex.fhzz.god.FHZZ;

import org.cocos2dx.ext.Native;
import org.dalvaria.IF.R;
import org.dalvaria.notifies.AmazonNotificationManager;
import org.dalvaria.notifies.AmazonNotificationManager.PushType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Collects just the message texts logged under tag, in log order, so asserts compare plain
     * strings.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private Notification onlyNotification() {
        // Fails unless exactly one notification is posted; the checks that later messages replace
        // earlier ones rest on this.
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, all.size());
        return all.get(0);
    }

    @Test
    public void eachPushMessageLeavesOneNotificationThatOpensTheGame() {
        AmazonNotificationManager.doWhenGetMsg(app, "first");
        // The overload with a count and a group still updates that same single notification, whose
        // text becomes "second".
        AmazonNotificationManager.doWhenGetMsg(app, "second", 2, "group");
        Notification notification = onlyNotification();
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("second", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.notification_icon, notification.getSmallIcon().getResId());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
        // Resolving the tap intent through the package manager checks that the activity it reaches
        // is FHZZ.
        assertEquals(FHZZ.class.getName(), app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);

        AmazonNotificationManager.doWhenGetMsg(app, "third");
        assertEquals("third", onlyNotification().extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void pushTypeFollowsGoogleServicesAndTheManifestsPermissions() throws Exception {
        Game.startWithConsent();
        // pushType is a private static field; setting it by reflection forces a starting value
        // that getPushType may keep or replace.
        Field type = AmazonNotificationManager.class.getDeclaredField("pushType");
        type.setAccessible(true);
        type.set(null, PushType.BAIDU);
        PackageManager pm = app.getPackageManager();
        // With no Google services framework package installed, the forced BAIDU value comes back
        // unchanged.
        assertEquals(PushType.BAIDU, AmazonNotificationManager.getPushType());

        PackageInfo gsf = new PackageInfo();
        gsf.packageName = "com.google.android.gsf";
        // Installing a package with this name is enough for getPushType to return GCM.
        shadowOf(pm).installPackage(gsf);
        assertEquals(PushType.GCM, AmazonNotificationManager.getPushType());

        // Robolectric grants what the manifest requests: without WAKE_LOCK the type stays as it was.
        PackageInfo self = shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName());
        // Drops WAKE_LOCK from the app's own requested permissions; after that the forced ADM
        // comes back unchanged even though the gsf package is still installed.
        self.requestedPermissions = Arrays.stream(self.requestedPermissions)
                .filter(permission -> !permission.equals("android.permission.WAKE_LOCK")).toArray(String[]::new);
        type.set(null, PushType.ADM);
        assertEquals(PushType.ADM, AmazonNotificationManager.getPushType());
    }

    @Test
    public void loginRegistersAndRegisteredIdsReachTheEngine() throws Exception {
        Game.startWithConsent();
        AmazonNotificationManager.doWhenLogin();
        // Registration is seen only through this log message under the manager's tag.
        assertTrue(logs("FHZZ MultiNotification AmazonNotificationManager").contains("doRegisterPushService"));

        AmazonNotificationManager.doWhenRegisteredGCM("gcm-1");
        AmazonNotificationManager.doWhenRegisteredBaidu("channel-2", "user-3");
        AmazonNotificationManager.doWhenRegisteredADM("adm-4");
        // The three callbacks forward their ids to Native in call order; the expected text is the
        // List.toString of Native's log messages.
        assertEquals("[nativeSetGcmRegisterId gcm-1, nativeSetBaiduRegisterId channel-2 user-3, nativeSetADMRegisterId adm-4]",
                logs(Native.TAG).toString());
    }
}
