/*
 * Follows the real start-up hand-off: the launcher intent's activity first, then the splash delay,
 * then the activity the splash started. Each activity is built with setup and printed as an
 * indented tree of its visible views. The latest dialog, if any was created, is printed last.
 */
package fhzz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qwgamevivo.GameSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The README's start command: launches the app from its launcher and prints what each screen shows. */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Activity splash = start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameSplashActivity.SPLASH_MILLIS));
        System.out.println("splash finished: " + splash.isFinishing());
        start(shadowOf(splash).getNextStartedActivity());
        // getLatestDialog returns the most recently created dialog, and it is printed whether or
        // not it is still showing.
        if (ShadowDialog.getLatestDialog() != null) {
            System.out.println("== dialog");
            print(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "");
        }
    }

    private static Activity start(Intent intent) throws Exception {
        // The class is looked up by name from the intent, so any launcher or follow-on activity
        // can be started this way.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("== screen " + type.getName());
        print(activity.getWindow().getDecorView(), "");
        return activity;
    }

    private static void print(View view, String indent) {
        // Views without an id have a non-positive id, so only views with resource ids get a name.
        String id = view.getId() > 0 ? " " + view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "text" + id + ": " + ((TextView) view).getText());
        } else if (view.getBackground() instanceof ColorDrawable) {
            // %08X prints the ARGB colour as eight hex digits, so opaque red 0xFFFF0000 prints as
            // #FFFF0000. A TextView with text prints its text instead of its colour.
            System.out.printf("%sview%s in colour #%08X%n", indent, id, ((ColorDrawable) view.getBackground()).getColor());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // Only VISIBLE children are walked, so GONE and INVISIBLE subtrees are left out,
                // and each level adds two spaces of indent.
                if (child.getVisibility() == View.VISIBLE) {
                    print(child, indent + "  ");
                }
            }
        }
    }
}
