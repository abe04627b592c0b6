/*
 * Drives HomeFragment's JavaScript bridge the way the page does and checks the reply to each
 * action. A reply comes back as a javascript: URL that calls the given callBackName with the
 * action and a rel value. The messages use unquoted names and single quotes, and the bridge
 * accepts them.
 */
package vip.qdpower.greenenergy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dravefen.utils.SPUtils;

import java.util.TimeZone;

import org.junit.Test;

import vip.qdpower.greenenergy.main.fragment.HomeFragment;

public class HomeTest extends AppTest {

    @Test
    public void loadsTheGatewaysAddress() throws Exception {
        // With no stored language, the address requested is the English one.
        assertEquals("https://h5.greenenergy.example/index.html?lang=en", lastUrl(startHome()));
    }

    @Test
    public void failedAnswerShowsErrorLayout() throws Exception {
        // A stored language the gateway has no answer for leaves errorLayout shown in place of a
        // page.
        SPUtils.putString("KEY_LANGUAGE", "fr");
        HomeFragment home = startHome();
        View errorLayout = home.getView().findViewById(R.id.errorLayout);
        assertTrue(waitFor(() -> errorLayout.getVisibility() == View.VISIBLE));
    }

    @Test
    public void bridgeAnswersEachAction() throws Exception {
        HomeFragment home = startHome();
        // Action 1 stores a pair and action 2 reads it back; after action 3 removes the key, the
        // read gives an empty value rather than a missing one.
        callBridge(home, "{action:1,data:'{\"key\":\"k\",\"value\":\"v\"}'}");
        assertEquals("javascript:cb('{\"action\":2,\"rel\":{\"key\":\"k\",\"value\":\"v\"}}')",
                callBridge(home, "{action:2,callBackName:'cb',data:'{\"key\":\"k\"}'}"));
        callBridge(home, "{action:3,data:'{\"key\":\"k\"}'}");
        assertEquals("javascript:cb('{\"action\":2,\"rel\":{\"key\":\"k\",\"value\":\"\"}}')",
                callBridge(home, "{action:2,callBackName:'cb',data:'{\"key\":\"k\"}'}"));

        callBridge(home, "{action:6,data:'{\"language\":\"zh\"}'}");
        assertEquals("javascript:cb('{\"action\":7,\"rel\":{\"language\":\"zh\"}}')", callBridge(home, "{action:7,callBackName:'cb'}"));
        // Action 8 joins the language set by action 6 with the system region, giving zh-US, and
        // adds the default time zone id.
        assertEquals("javascript:cb('{\"action\":8,\"rel\":{\"language\":\"zh-US\",\"timeZone\":\"" + TimeZone.getDefault().getID() + "\"}}')",
                callBridge(home, "{action:8,callBackName:'cb'}"));
        assertEquals("javascript:cb('{\"action\":10,\"rel\":{\"version\":\"1.0.0\"}}')", callBridge(home, "{action:10,callBackName:'cb'}"));
        // Action 12 answers through onCallBack even though no callback name was sent.
        assertEquals("javascript:onCallBack('{\"action\":12,\"rel\":\"YOUR_APP_KEY\"}')", callBridge(home, "{action:12}"));

        // Action 11 hands its data address to another app with ACTION_VIEW.
        callBridge(home, "{action:11,data:'https://h5.greenenergy.example/app.apk'}");
        Intent download = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://h5.greenenergy.example/app.apk", download.getDataString());
    }
}
