/*
 * Covers the start flow from WelcomeActivity. Without stored consent, the privacy dialog appears
 * after the splash, its links open WebActivity, confirm stores isPermission and opens
 * MainActivity, and cancel closes the app. With consent stored, the welcome goes straight to
 * MainActivity. Without a reachable gateway, MainActivity shows a network error dialog whose
 * confirm closes it.
 */
package vip.qdpower.greenenergy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.dravefen.utils.SPUtils;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import vip.qdpower.greenenergy.main.activity.MainActivity;
import vip.qdpower.greenenergy.main.activity.WebActivity;
import vip.qdpower.greenenergy.main.activity.WelcomeActivity;
import vip.qdpower.greenenergy.main.fragment.HomeFragment;
import vip.qdpower.greenenergy.view.dialog.ConfirmHintDialog;

public class ConsentTest extends AppTest {

    private Activity welcome;

    private Dialog privacyDialogAfterSplash() throws Exception {
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advancing the clock 2 s runs the splash delay. The dialog's text comes from the gateway
        // afterwards, hence the waitFor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void confirmStoresConsentAndOpensMain() throws Exception {
        Dialog dialog = privacyDialogAfterSplash();
        // The first shown text is the message; its opening confirms the English policy arrived.
        assertTrue(texts(dialog.getWindow().getDecorView()).get(0).startsWith("Welcome to Green Energy."));

        TextView message = dialog.findViewById(R.id.tv_message);
        Spanned text = (Spanned) message.getText();
        // Taps the first link span the dialog installed, without a real touch event.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(message);
        Intent link = shadowOf(welcome).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://h5.greenenergy.example/privacy.html?lang=en", link.getStringExtra("url"));
        assertEquals("Privacy Policy", link.getStringExtra("title"));

        // The listener stores consent, starts MainActivity and finishes the welcome, all within
        // the click.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(SPUtils.getBoolean("isPermission", false));
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void cancelClosesTheApp() throws Exception {
        privacyDialogAfterSplash().findViewById(R.id.tv_cancel).performClick();
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void storedConsentOpensMainWithItsTwoPages() throws Exception {
        // Consent is stored before building, so no dialog appears; startHome then builds its own
        // MainActivity to check the pager's two pages and the loaded address.
        SPUtils.putBoolean("isPermission", true);
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        HomeFragment home = startHome();
        assertEquals(2, ((ViewPager2) home.requireActivity().findViewById(R.id.viewPager2)).getAdapter().getItemCount());
        assertTrue(lastUrl(home).startsWith("https://h5.greenenergy.example/"));
    }

    @Test
    public void mainWithoutGatewayShowsNetErrorThatCloses() throws Exception {
        // Stopping the server before MainActivity starts makes its first gateway request fail.
        gateway.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmHintDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.net_error), texts(dialog.getWindow().getDecorView()).get(0));
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(main.isFinishing());
    }
}
