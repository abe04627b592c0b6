/*
 * Checks WebActivity's three uses. A "url" extra loads that address under a title bar showing
 * "title", and the back icon closes the activity. A "content" extra loads the HTML as data with
 * the title bar GONE. An SSL error opens a dialog whose cancel and continue buttons answer that
 * error's handler.
 */
package vip.qdpower.greenenergy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import vip.qdpower.greenenergy.main.activity.WebActivity;

public class WebActivityTest extends AppTest {

    private WebActivity activity;

    private WebView open(Intent intent) {
        activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The web container is a WebLayout, whose only child is the WebView.
        return (WebView) ((ViewGroup) activity.findViewById(R.id.web)).getChildAt(0);
    }

    @Test
    public void showsTheUrlUnderItsTitleAndBackIconCloses() {
        WebView web = open(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "https://h5.greenenergy.example/privacy.html").putExtra("title", "Privacy Policy"));
        assertEquals("https://h5.greenenergy.example/privacy.html", shadowOf(web).getLastLoadedUrl());
        // The title bar holds exactly one shown text: the title.
        assertEquals(Arrays.asList("Privacy Policy"), texts(activity.findViewById(R.id.titleLayout)));
        activity.findViewById(R.id.back_iv).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsContentWithoutTitleBar() {
        WebView web = open(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("content", "<p>Hello</p>"));
        // The HTML goes through loadDataWithBaseURL, not loadUrl.
        assertEquals("<p>Hello</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertEquals(View.GONE, activity.findViewById(R.id.titleLayout).getVisibility());
    }

    @Test
    public void sslErrorAsksToCancelOrContinue() throws Exception {
        WebView web = open(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", "https://h5.greenenergy.example/"));
        List<String> answers = new ArrayList<>();
        // Cancel is tapped for the first error and confirm for the second. Recording the button id
        // with each answer shows that each dialog answered its own handler, once.
        for (int button : new int[]{R.id.tv_cancel, R.id.tv_confirm}) {
            // Each error brings its own handler; the dialog must answer the one it was shown for.
            SslErrorHandler handler = new SslErrorHandler() {
                @Override
                public void cancel() {
                    answers.add(button + " cancel");
                }

                @Override
                public void proceed() {
                    answers.add(button + " proceed");
                }
            };
            // No SslError object is given; the test needs only the handler.
            shadowOf(web).getWebViewClient().onReceivedSslError(web, handler, null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog shows the tip, then the cancel and continue labels, in that order.
            assertEquals(Arrays.asList(activity.getString(R.string.ssl_error_tip), activity.getString(R.string.cancel),
                    activity.getString(R.string.continue_)), texts(dialog.getWindow().getDecorView()));
            dialog.findViewById(button).performClick();
        }
        assertEquals(Arrays.asList(R.id.tv_cancel + " cancel", R.id.tv_confirm + " proceed"), answers);
    }
}
