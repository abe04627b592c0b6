/*
 * Checks that bridge action 4 opens BluFiConfigureActivity. It also checks that the activity scans
 * with Bluetooth LE, lists each device once however often it is seen, and shows connection
 * progress after a row's Connect is tapped.
 */
package vip.qdpower.greenenergy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import vip.qdpower.greenenergy.main.activity.BluFiConfigureActivity;
import vip.qdpower.greenenergy.main.fragment.HomeFragment;

public class BluFiTest extends AppTest {

    @Test
    public void bridgeActionFourOpensBluFi() throws Exception {
        HomeFragment home = startHome();
        callBridge(home, "{action:4}");
        assertEquals(BluFiConfigureActivity.class.getName(), shadowOf(home.requireActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listsEachDeviceOnceAndConnectsToARow() throws Exception {
        // Permissions and an enabled adapter are set before the activity is built, because setup
        // must already have registered the scan callback fetched below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluFiConfigureActivity activity = Robolectric.buildActivity(BluFiConfigureActivity.class).setup().get();
        BluetoothDevice named = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(named).setName("ESP_1");
        BluetoothDevice unnamed = adapter.getRemoteDevice("00:11:22:33:44:66");
        // Takes the first registered callback and feeds results to it directly, each with rssi -50
        // and no scan record.
        ScanCallback callback = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        // The named device arrives twice, so two rows show that the list ignores repeats.
        for (BluetoothDevice device : Arrays.asList(named, unnamed, named)) {
            callback.onScanResult(0, new ScanResult(device, null, -50, 0L));
        }
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 2);
        // The unnamed device shows the app's placeholder text in place of a name.
        assertEquals(Arrays.asList("ESP_1", "Connect", "设备好未知", "Connect"), texts(list));

        // Tapping Connect on the first row sets the state at once and opens exactly one GATT to
        // that device.
        list.getChildAt(0).findViewById(R.id.connectBluFi).performClick();
        TextView state = activity.findViewById(R.id.stateTv);
        assertEquals("Connecting…", state.getText().toString());
        List<BluetoothGatt> gatts = shadowOf(named).getBluetoothGatts();
        assertEquals(1, gatts.size());
        shadowOf(named).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // The connected state may arrive posted, so the test waits for it before asserting.
        waitFor(() -> "Connected".equals(state.getText().toString()));
        assertEquals("Connected", state.getText().toString());
    }
}
