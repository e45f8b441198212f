/*
 * Drives PermissionSupervisor's lord-portrait camera flow on a game activity under Robolectric
 * through each branch: permissions already granted, the info dialog followed by a system request,
 * a partial or full denial, the explain dialog, the settings dialog, and a flag remembered from an
 * earlier request. Each test calls check(), clicks dialogs picked out by their language-key
 * message, feeds results back through onRequestPermissionsResult, and then reads the activity's
 * started intents to see whether the camera capture was launched. startGame resets the supervisor
 * singleton and denies both permissions before every test, so each test begins from a fresh
 * instance.
 */
package fhzz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;

import com.qwkj.chatservice.model.LanguageManager;
import com.qwkj.chatservice.util.SharePreferenceUtil;
import com.soldemex.fhzz.god.FHZZ;

import org.dalvaria.IF.permission.PermissionSupervisor;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionSupervisorTest {
    /**
     * Order matters: confirmInfoDialog compares the requested array element by element, and
     * GRANTED and DENIED line up with these two positions.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The code every system request is expected to carry, and the one each test passes back into
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE = 4103;
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

    private final Application app = RuntimeEnvironment.getApplication();
    private FHZZ game;

    @Before
    public void startGame() throws Exception {
        // Clears the static singleton field by reflection so that getInstance in check() builds a
        // new supervisor instead of reusing the one an earlier test left behind.
        Game.clearStatics(PermissionSupervisor.class, "instance");
        game = Game.startWithConsent();
        // Every test starts with both permissions denied; only the first test grants them.
        shadowOf(app).denyPermissions(PERMISSIONS);
        // The camera intent's file Uri goes through the device's media store, which is not here.
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create(MediaStore.AUTHORITY);
    }

    /**
     * Answers every call with a Bundle whose EXTRA_STREAM is one fixed image Uri; onCreate returns
     * true so the provider counts as started, and the other operations return null or 0.
     */
    public static class MediaStoreStandIn extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Fails unless the most recent AlertDialog is showing and its message equals the text
     * LanguageManager gives for langKey; dialogs are told apart only by that message, and the
     * dialog is returned so the caller can click a button.
     */
    private AlertDialog dialogShowing(String langKey) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(LanguageManager.getLangByKey(langKey), shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs work the click handler posted, so its effects are in place
        // before the asserts that follow.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Whether the camera was started for result 72000 since the last look. */
    private boolean cameraOpened() {
        boolean opened = false;
        ShadowActivity.IntentForResult started;
        // Drains every queued start-for-result, not just the first, so an unrelated start cannot
        // hide the capture and the next call sees only later starts.
        while ((started = shadowOf(game).getNextStartedActivityForResult()) != null) {
            // The |= keeps the result true once any capture intent with request code 72000 has
            // been seen.
            opened |= MediaStore.ACTION_IMAGE_CAPTURE.equals(started.intent.getAction()) && started.requestCode == 72000;
        }
        return opened;
    }

    private boolean check() {
        return PermissionSupervisor.getInstance().checkLordPortraitPermissions(game);
    }

    /** Confirms the info dialog and checks that the system was asked for both permissions. */
    private void confirmInfoDialog() {
        click(dialogShowing("2100017"), DialogInterface.BUTTON_POSITIVE);
        // Holds the latest system permission request the game activity made; the last test expects
        // it to be null when no request was made.
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        assertEquals(REQUEST_CODE, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
    }

    @Test
    public void grantedPermissionsOpenTheCameraAtOnce() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        // With both permissions granted, check() returns true and the capture starts with no
        // dialog.
        assertTrue(check());
        assertTrue(cameraOpened());
    }

    @Test
    public void infoDialogRequestsAndAGrantOpensTheCamera() {
        // Both permissions are denied from startGame, so check() returns false and shows the info
        // dialog instead of the camera.
        assertFalse(check());
        assertFalse(cameraOpened());
        confirmInfoDialog();
        // Confirming the info dialog stores this flag in shared preferences; the last test sets
        // the same flag itself to begin as if asked before.
        assertTrue(SharePreferenceUtil.getSharePreferenceBoolean(app, "PERMISSIONS_LORD_PORTRAIT_REQUESTED", false));
        game.onRequestPermissionsResult(REQUEST_CODE, PERMISSIONS, GRANTED);
        assertTrue(cameraOpened());
    }

    @Test
    public void cameraGrantedButStorageDeniedOpensNoCamera() {
        check();
        confirmInfoDialog();
        // Only camera is granted: one denial is enough to open no camera, and the settings dialog
        // 2100019 appears as it does for a full denial without rationale.
        game.onRequestPermissionsResult(REQUEST_CODE, PERMISSIONS, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertFalse(cameraOpened());
        dialogShowing("2100019");
    }

    @Test
    public void denialWithRationaleExplainsAndItsConfirmAsksAgain() {
        check();
        confirmInfoDialog();
        // The rationale flag on CAMERA alone is enough to get the explain dialog 2100018 instead
        // of the settings one.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        game.onRequestPermissionsResult(REQUEST_CODE, PERMISSIONS, DENIED);
        click(dialogShowing("2100018"), DialogInterface.BUTTON_POSITIVE);
        // Confirming the explain dialog issues a second system request with the same code.
        assertEquals(REQUEST_CODE, shadowOf(game).getLastRequestedPermission().requestCode);
        game.onRequestPermissionsResult(REQUEST_CODE, PERMISSIONS, GRANTED);
        assertTrue(cameraOpened());
    }

    @Test
    public void cancellingTheExplainDialogEndsTheRequest() {
        check();
        confirmInfoDialog();
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        game.onRequestPermissionsResult(REQUEST_CODE, PERMISSIONS, DENIED);
        click(dialogShowing("2100018"), DialogInterface.BUTTON_NEGATIVE);
        // A grant that arrives after the cancel opens no camera, which shows the cancel ended the
        // pending request.
        game.onRequestPermissionsResult(REQUEST_CODE, PERMISSIONS, GRANTED);
        assertFalse(cameraOpened());
    }

    @Test
    public void denialWithoutRationaleGuidesToSettingsAndEndsTheRequest() {
        check();
        confirmInfoDialog();
        // With no rationale flag set, a full denial leads to the settings dialog.
        game.onRequestPermissionsResult(REQUEST_CODE, PERMISSIONS, DENIED);
        click(dialogShowing("2100019"), DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(game).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data Uri names this app's package, so settings open on this app's details page.
        assertEquals("package:" + app.getPackageName(), settings.getData().toString());
        game.onRequestPermissionsResult(REQUEST_CODE, PERMISSIONS, GRANTED);
        assertFalse(cameraOpened());
    }

    @Test
    public void onceAskedWithNoRationaleALaterCallShowsTheManualDialogAndEnds() {
        SharePreferenceUtil.setPreferenceBoolean(app, "PERMISSIONS_LORD_PORTRAIT_REQUESTED", true);
        assertFalse(check());
        dialogShowing("2100019");
        // Null proves requestPermissions was never called in this test: the stored flag without a
        // rationale goes straight to the manual dialog.
        assertNull(shadowOf(game).getLastRequestedPermission());
        game.onRequestPermissionsResult(REQUEST_CODE, PERMISSIONS, GRANTED);
        assertFalse(cameraOpened());
    }
}
