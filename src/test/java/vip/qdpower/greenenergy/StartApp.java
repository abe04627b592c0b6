package vip.qdpower.greenenergy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.dravefen.databinding.http.ApiRepertory;

import gateway.GatewayServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import vip.qdpower.greenenergy.main.activity.WelcomeActivity;

/**
 * The start example (README): plays the host. It starts the gateway stand-in, points ApiRepertory
 * at it, launches the launcher activity, runs past the 2 s splash and the gateway's answer, and
 * prints what the screen shows. Not a test: surefire's default names don't pick it up.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        GatewayServer gateway = new GatewayServer();
        ApiRepertory.getInstance().reSetBaseUrl(gateway.getBaseUrl());
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestUtil.waitFor(() -> ShadowDialog.getLatestDialog() != null || activity.isFinishing());
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + TestUtil.texts(activity.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== " + dialog.getClass().getSimpleName() + ": " + TestUtil.texts(dialog.getWindow().getDecorView()));
        }
        gateway.stop();
    }
}
