/*
 * Checks bridge actions 5 and 9. A scan started from the page returns its text through the
 * callback. For action 9, a QR code for the given data is saved under Pictures, and the reply is
 * rel 1 when the image permission is granted or rel 3 when it is refused.
 */
package vip.qdpower.greenenergy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.os.Environment;

import com.king.camera.scan.AnalyzeResult;
import com.king.zxing.util.CodeUtils;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import vip.qdpower.greenenergy.main.fragment.HomeFragment;
import vip.qdpower.greenenergy.zxing.activity.CustomScanningActivity;

public class ScanAndQrTest extends AppTest {

    @Test
    public void scannedTextComesBackToThePage() throws Exception {
        HomeFragment home = startHome();
        callBridge(home, "{action:5,callBackName:'scan'}");
        assertEquals(CustomScanningActivity.class.getName(), shadowOf(home.requireActivity()).getNextStartedActivity().getComponent().getClassName());

        // Robolectric only records the started intent, so the scanner is built by hand.
        CustomScanningActivity scan = Robolectric.buildActivity(CustomScanningActivity.class).setup().get();
        // A QR code for "device-42" is made and decoded to get a real Result; the callback reads
        // only that result, never the empty image bytes.
        scan.onScanResultCallback(new AnalyzeResult<>(new byte[0], ImageFormat.NV21, null,
                CodeUtils.parseCodeResult(CodeUtils.createQRCode("device-42", 300))));
        // The text reaches the page as rel, under the callback name given with action 5.
        assertEquals("javascript:scan('{\"action\":5,\"rel\":\"device-42\"}')", lastUrl(home));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void grantedSavesTheQrCodeUnderPictures() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        HomeFragment home = startHome();
        callBridge(home, "{action:9,callBackName:'qr',data:'https://h5.greenenergy.example/share'}");
        // The reply can come after the call returns, so the test waits for it; rel 1 means the
        // image was saved.
        assertTrue(waitFor(() -> lastUrl(home).startsWith("javascript:qr")));
        assertEquals("javascript:qr('{\"action\":9,\"rel\":1}')", lastUrl(home));
        // Exactly one file is written, and decoding it gives back the data string.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertEquals("https://h5.greenenergy.example/share", CodeUtils.parseCode(BitmapFactory.decodeFile(saved[0].getPath())));

        String before = lastUrl(home);
        // Empty data brings no reply, so the last URL stays the same.
        assertEquals(before, callBridge(home, "{action:9,callBackName:'qr',data:''}"));
    }

    @Test
    public void refusedPermissionAnswersThree() throws Exception {
        HomeFragment home = startHome();
        callBridge(home, "{action:9,callBackName:'qr',data:'https://h5.greenenergy.example/share'}");
        Activity activity = home.requireActivity();
        // No permission was granted here, so the action asked for it; answering that request with
        // a denial gives rel 3.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(waitFor(() -> lastUrl(home).equals("javascript:qr('{\"action\":9,\"rel\":3}')")));
    }
}
