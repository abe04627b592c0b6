/*
 * Prints, instead of asserting, the texts of the launcher screen and of the latest dialog, so one
 * run shows where the app went with whatever consent is stored.
 */
package vip.qdpower.greenenergy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import vip.qdpower.greenenergy.main.activity.WelcomeActivity;

/**
 * The start example (README): plays the host. AppTest starts the gateway stand-in and points
 * ApiRepertory at it; this launches the launcher activity, runs past the 2 s splash and the gateway's answer, and
 * prints what the screen shows. Not a test: surefire's default names don't pick it up.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Stops waiting at the privacy dialog or once the welcome finishes, as it does when
        // consent is stored; after 10 s it prints whatever is there.
        waitFor(() -> ShadowDialog.getLatestDialog() != null || activity.isFinishing());
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + texts(activity.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing is printed, so a dismissed one is left out.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== " + dialog.getClass().getSimpleName() + ": " + texts(dialog.getWindow().getDecorView()));
        }
    }
}
