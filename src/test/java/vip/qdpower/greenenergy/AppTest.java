/*
 * Gives each test a new GatewayServer on a free port and points the ApiRepertory singleton at it
 * before any activity starts. The static helpers drive Robolectric's paused main looper and read
 * the texts shown on screen. They also reach HomeFragment's WebView, so a test can call its
 * JavaScript bridge and read the URL loaded in reply.
 */
package vip.qdpower.greenenergy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dravefen.databinding.http.ApiRepertory;
import com.dravefen.utils.SPUtils;

import gateway.GatewayServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vip.qdpower.greenenergy.main.activity.MainActivity;
import vip.qdpower.greenenergy.main.fragment.HomeFragment;

/** Runs each test against the gateway stand-in, with helpers that play the host and the H5 page. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected GatewayServer gateway;

    @Before
    public void startGateway() throws Exception {
        gateway = new GatewayServer();
        // ApiRepertory keeps its state across tests, so its base URL must be reset to this test's
        // port every time.
        ApiRepertory.getInstance().reSetBaseUrl(gateway.getBaseUrl());
    }

    @After
    public void stopGateway() {
        gateway.stop();
    }

    /** Runs the main looper until the condition holds (io-thread work answers meanwhile), at most 10 s. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of idle plus a 50 ms sleep make the 10 s. The sleep lets background work
        // finish, and the next idle runs what it posted to the main thread. On timeout the method
        // returns false rather than throwing, so callers that ignore the result go on to their own
        // asserts.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** The texts of the shown TextViews under the view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Empty TextViews add nothing; a parent's text comes before its children's, in child
        // order.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        // Checking visibility in the loop condition skips every child of a hidden group, so text
        // inside a GONE layout never appears.
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** MainActivity with consent stored, once its home page has the gateway's answer: an address or errorLayout. */
    protected HomeFragment startHome() throws Exception {
        SPUtils.putBoolean("isPermission", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> home(activity) != null && (lastUrl(home(activity)) != null
                || home(activity).getView().findViewById(R.id.errorLayout).getVisibility() == View.VISIBLE));
        return home(activity);
    }

    private static HomeFragment home(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // A HomeFragment counts only once its view exists, so waitFor keeps going until then.
            if (fragment instanceof HomeFragment && fragment.getView() != null) {
                return (HomeFragment) fragment;
            }
        }
        return null;
    }

    protected static WebView web(HomeFragment home) {
        // The WebView is the only child of the WebLayout with id web.
        return ((WebView) ((ViewGroup) home.getView().findViewById(R.id.web)).getChildAt(0));
    }

    protected static String lastUrl(HomeFragment home) {
        return shadowOf(web(home)).getLastLoadedUrl();
    }

    /** Calls the bridge as the page does, then returns the page's last loaded URL: the answer, if any. */
    protected static String callBridge(HomeFragment home, String json) throws Exception {
        // Calls postMessage by reflection on the object registered as "android", as the page
        // would. Idling afterwards runs replies posted to the main thread. A reply made on another
        // thread may come later, which is why some tests wait on lastUrl instead.
        Object bridge = shadowOf(web(home)).getJavascriptInterface("android");
        bridge.getClass().getMethod("postMessage", String.class).invoke(bridge, json);
        shadowOf(Looper.getMainLooper()).idle();
        return lastUrl(home);
    }
}
