package fhzz;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.soldemex.fhzz.god.FHZZ;
import com.soldemex.fhzz.god.PrivateAlertUtil;
import com.qwgame.fhzz.vivo.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Test helpers: the app's singletons live on between tests, so each test clears them first. */
public final class Game {

    public static void clearStatics(Class<?> type, String... fields) throws Exception {
        for (String name : fields) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Starts the game activity, agreeing to the privacy dialog when it shows. */
    public static FHZZ startWithConsent() throws Exception {
        clearStatics(PrivateAlertUtil.class, "instance", "mActivity");
        FHZZ game = Robolectric.buildActivity(FHZZ.class).setup().get();
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        }
        return game;
    }

    /** Waits up to ten seconds for work on other threads, running the main looper meanwhile. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in time");
        }
    }
}
