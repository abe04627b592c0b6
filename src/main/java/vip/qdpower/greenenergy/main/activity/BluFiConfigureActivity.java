/*
 * Screen that asks for the Bluetooth permissions that suit the Android version, starts a BLE scan
 * once all are granted, and lists each device it finds once in BleAdapter. Clicking an item opens
 * a GATT connection to that device, replacing any earlier one, and stateTv shows the connection
 * state. The scanner and the GATT client are kept in fields so that onDestroy can stop the scan
 * and close the connection. createViewModel returns null, so viewModel stays null on this page.
 */
package vip.qdpower.greenenergy.main.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dravefen.databinding.BaseRecycleViewAdapter;
import com.dravefen.databinding.DataBindingActivity;
import com.dravefen.databinding.vm.BaseViewModel;

import java.util.Map;

import vip.qdpower.greenenergy.R;
import vip.qdpower.greenenergy.databinding.ActivityBluFiConfigureBinding;
import vip.qdpower.greenenergy.main.adapter.BleAdapter;

/**
 * BluFi 配网：扫描 BLE 设备并列出，点击条目的连接按钮通过 GATT 连接该设备
 */
public class BluFiConfigureActivity extends DataBindingActivity<BaseViewModel, ActivityBluFiConfigureBinding> {

    private final BleAdapter bleAdapter = new BleAdapter();
    /**
     * Null until startScan finds an enabled adapter; onDestroy checks for this.
     */
    private BluetoothLeScanner bluetoothLeScanner;
    /**
     * At most one GATT client is open at a time, because connect closes the previous one first.
     */
    private BluetoothGatt bluetoothGatt;

    private final ActivityResultLauncher<String[]> permissionsLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
                @Override
                public void onActivityResult(Map<String, Boolean> result) {
                    // The scan starts only when no permission was refused; an empty result also
                    // passes. If any permission is denied, nothing more happens and the list stays
                    // empty.
                    if (!result.containsValue(false)) {
                        startScan();
                    }
                }
            });

    // Each device is listed once, by its address.
    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Linear search over the rows already listed. A repeated advertisement from a known
            // address is dropped, so the first result seen for each device is the one kept.
            for (ScanResult item : bleAdapter.getData()) {
                if (item.getDevice().getAddress().equals(result.getDevice().getAddress())) {
                    return;
                }
            }
            bleAdapter.getData().add(result);
            // Only the appended row is announced: with 3 rows already listed, the new row is
            // inserted at index 3.
            bleAdapter.notifyItemInserted(bleAdapter.getItemCount() - 1);
        }
    };

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // GATT callbacks do not arrive on the main thread, so the text update is posted to the
            // UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Every state other than connected, including connecting and disconnecting,
                    // shows the disconnected text.
                    dataBinding.stateTv.setText(newState == BluetoothProfile.STATE_CONNECTED
                            ? R.string.ble_connected : R.string.ble_disconnected);
                }
            });
        }
    };

    public static void startActivity(Context context) {
        // Plain launch with no extras.
        context.startActivity(new Intent(context, BluFiConfigureActivity.class));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_blu_fi_configure;
    }

    @Override
    protected BaseViewModel createViewModel() {
        // With null, DataBindingActivity skips the view model wiring.
        return null;
    }

    @Override
    protected void initData() {
        dataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        dataBinding.recyclerView.setAdapter(bleAdapter);
        // A position that no longer maps to a row is skipped.
        bleAdapter.itemListener = new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ScanResult result = bleAdapter.getItem(position);
                if (result != null) {
                    connect(result.getDevice());
                }
            }
        };
        // From API 31, scan and connect are separate runtime permissions; older versions need fine
        // location to scan for BLE devices.
        if (Build.VERSION.SDK_INT >= 31) {
            permissionsLauncher.launch(new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT});
        } else {
            permissionsLauncher.launch(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        }
    }

    private void startScan() {
        BluetoothAdapter adapter = ((BluetoothManager) getSystemService(BLUETOOTH_SERVICE)).getAdapter();
        // With no adapter, or with Bluetooth turned off, only a message is shown and no scan
        // starts.
        if (adapter == null || !adapter.isEnabled()) {
            dataBinding.stateTv.setText(R.string.ble_unavailable);
            return;
        }
        bluetoothLeScanner = adapter.getBluetoothLeScanner();
        // Default settings and no filter, so every advertising BLE device in range is reported.
        bluetoothLeScanner.startScan(scanCallback);
    }

    private void connect(BluetoothDevice device) {
        if (bluetoothGatt != null) {
            // The earlier client is freed before a new connectGatt, so switching devices never
            // leaves two clients open.
            bluetoothGatt.close();
        }
        dataBinding.stateTv.setText(R.string.ble_connecting);
        // autoConnect false asks for a direct connection now, instead of waiting for the device to
        // appear.
        bluetoothGatt = device.connectGatt(this, false, gattCallback);
    }

    @Override
    protected void onDestroy() {
        // The scan is stopped with the same callback object it was started with, which is how the
        // scanner identifies it.
        if (bluetoothLeScanner != null) {
            bluetoothLeScanner.stopScan(scanCallback);
        }
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
        }
        super.onDestroy();
    }
}
