/*
 * Robolectric checks of the app's start-up: splash to game, the privacy dialog's agree, cancel and
 * link behaviour, the web page activity, the install-referrer receiver, the application's locale
 * and a mail page's text. Each test first clears the PrivateAlertUtil singleton, so no dialog or
 * activity from an earlier test carries over.
 */
package fhzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.apps.analytics.MyAnalyticsReceiver;
import com.qwgame.fhzz.vivo.R;
import com.qwgamevivo.GameSplashActivity;
import com.soldemex.fhzz.god.FHZZ;
import com.soldemex.fhzz.god.FHZZApplication;
import com.soldemex.fhzz.god.FHZZWebView;
import com.soldemex.fhzz.god.PrivateAlertUtil;
import com.soldemex.fhzz.god.SplashActivity;

import org.dalvaria.IF.chatservicereflect.MailGetNewData;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Robolectric builds this application from the manifest, so it is the app's own
     * FHZZApplication, as the locale test asserts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clear() throws Exception {
        Game.clearStatics(PrivateAlertUtil.class, "instance", "mActivity");
    }

    /**
     * setup drives the activity through create, start and resume, so the consent check in
     * FHZZ.onCreate has already run when this returns.
     */
    private FHZZ startGame() {
        return Robolectric.buildActivity(FHZZ.class).setup().get();
    }

    @Test
    public void launcherSplashEndsInGameShowingPrivacyDialog() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertFalse(splash.isFinishing());
        // Advancing the main looper by the splash delay lets the splash's scheduled start of the
        // game run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameSplashActivity.SPLASH_MILLIS));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FHZZ.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The game is started with the splash's own intent, as in the real hand-off.
        Robolectric.buildActivity(FHZZ.class, next).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(R.id.tv_1)).getText().toString();
        assertTrue(text.contains("《用户隐私保护政策》"));
    }

    @Test
    public void agreeingSavesConsentAndCancellingClosesTheGame() {
        FHZZ game = startGame();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
        assertFalse(PrivateAlertUtil.getInstance(game).isFirstEnterApp());
        // A second start after consent shows no new dialog, so the shown count stays at the one
        // dialog from the first start.
        startGame();
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // Cancel on the next start's dialog must finish that new activity, which is the path
        // FHZZ.userClickPrivateAlert(false) takes.
        PrivateAlertUtil.getInstance(game).saveFirstEnterApp();
        FHZZ refused = startGame();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(refused.isFinishing());
    }

    @Test
    public void aRecreatedGameShowsTheDialogOnTheNewActivity() {
        // recreate destroys the first activity and builds another, and the dialog's base context
        // must be the new one, not the destroyed instance.
        FHZZ game = Robolectric.buildActivity(FHZZ.class).setup().recreate().get();
        assertSame(game, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    @Test
    public void titlesOpenTheirPagesAndCloseHidesThem() {
        startGame();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView tv1 = dialog.findViewById(R.id.tv_1);
        View panel = dialog.findViewById(R.id.webview_rl);
        // The WebView's id comes from the org.dalvaria.IF resource class, not from the app's R.
        WebView web = dialog.findViewById(org.dalvaria.IF.R.id.webview);
        assertEquals(View.GONE, panel.getVisibility());
        Spanned text = (Spanned) tv1.getText();
        ArrayList<String> titles = new ArrayList<>();
        // For each clickable title, the list gets the span's text and then whatever follows
        // "newsid=" in the URL it loaded; close must hide the panel again before the next span is
        // tried.
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            titles.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
            span.onClick(tv1);
            assertEquals(View.VISIBLE, panel.getVisibility());
            titles.add(shadowOf(web).getLastLoadedUrl().replaceAll(".*newsid=", ""));
            dialog.findViewById(R.id.web_close).performClick();
            assertEquals(View.GONE, panel.getVisibility());
        }
        assertEquals("[《游戏服务协议》, 38, 《用户隐私保护政策》, 39]", titles.toString());
    }

    @Test
    public void webPageShowsTheUrlExtraAndCloseFinishes() {
        Intent intent = new Intent(app, FHZZWebView.class).putExtra("url", "http://127.0.0.1/notice");
        FHZZWebView page = Robolectric.buildActivity(FHZZWebView.class, intent).setup().get();
        WebView web = page.findViewById(org.dalvaria.IF.R.id.webview);
        assertEquals("http://127.0.0.1/notice", shadowOf(web).getLastLoadedUrl());
        // Returning true means the page handles the link itself, by loading it into the same
        // WebView, as the next assertion shows.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/next"));
        assertEquals("http://127.0.0.1/next", shadowOf(web).getLastLoadedUrl());
        page.findViewById(R.id.web_close_layout).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void installReferrerReachesTheAnalyticsReceiver() {
        // setPackage aims the broadcast at this app, and idling the main looper delivers it to the
        // receiver, which stores the referrer in its preferences.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.getPackageName()).putExtra("referrer", "utm_source=test"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("utm_source=test", app.getSharedPreferences(MyAnalyticsReceiver.PREFS, Context.MODE_PRIVATE)
                .getString(MyAnalyticsReceiver.REFERRER, null));
    }

    @Test
    public void applicationStartUsesTheDeviceLanguage() {
        assertTrue(app instanceof FHZZApplication);
        // The default locale is shared by the whole JVM, so it is restored in finally to keep
        // other tests unaffected.
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.FRANCE);
            // Calling onCreate again reruns the start-up chain with the French default in place.
            app.onCreate();
            assertEquals(Locale.FRANCE, app.getResources().getConfiguration().getLocales().get(0));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void mailPageHolderPrintsItself() {
        MailGetNewData page = new MailGetNewData();
        page.setId("7");
        page.setErrorCode("0");
        page.setMore(true);
        page.setLastUid("u9");
        page.setMsg(new ArrayList<>());
        // The expected text has no id even though one was set, so toString leaves id out.
        assertEquals("errorCode:0   more:true   lastUid:u9  msg:[]", page.toString());
    }
}
