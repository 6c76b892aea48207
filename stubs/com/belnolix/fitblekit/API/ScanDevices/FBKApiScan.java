// Stand-in for the FitBleKit SDK's Bluetooth front end (see README): a BLE scan through Android's
// BluetoothAdapter and BluetoothLeScanner. Results are reported on the main Looper, with the RSSI
// floor and the system-device setting applied when they are reported.
package com.belnolix.fitblekit.API.ScanDevices;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belnolix.fitblekit.Ble.FBKBleDevice.FBKBleDevice;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FBKApiScan {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Devices found so far, by address.
    private final Map<String, FBKBleDevice> devices = new LinkedHashMap<>();
    private int scanRssi = -100;
    private boolean addSystemDevice;
    private boolean realTimeMode = true;
    private BluetoothAdapter adapter;
    private BluetoothLeScanner scanner;
    private FBKApiScanCallBack callBack;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            mainHandler.post(() -> found(result));
        }
    };

    public void startScan(Context context, FBKApiScanCallBack callBack) {
        this.callBack = callBack;
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        boolean available = adapter != null && adapter.isEnabled();
        mainHandler.post(() -> callBack.bleScanAvailable(available, this));
        if (available) {
            scanner = adapter.getBluetoothLeScanner();
            scanner.startScan(scanCallback);
        }
    }

    public void stopScan() {
        if (scanner != null) {
            scanner.stopScan(scanCallback);
            scanner = null;
        }
        callBack = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void setScanRssi(int rssi) {
        scanRssi = rssi;
    }

    // Devices the system is already paired with are reported too.
    public void setAddSystemDevice(boolean add) {
        addSystemDevice = add;
    }

    // In real-time mode each report holds the device just found; otherwise every device so far.
    public void setRealTimeMode(boolean realTime) {
        realTimeMode = realTime;
    }

    private void found(ScanResult result) {
        if (callBack == null || result.getRssi() < scanRssi) {
            return;
        }
        if (realTimeMode) {
            devices.clear();
        }
        add(result.getDevice());
        if (addSystemDevice) {
            for (BluetoothDevice bonded : adapter.getBondedDevices()) {
                add(bonded);
            }
        }
        callBack.bleScanResult(new ArrayList<>(devices.values()), this);
    }

    // A device without a name is passed over.
    private void add(BluetoothDevice device) {
        if (device.getName() != null) {
            devices.putIfAbsent(device.getAddress(), new FBKBleDevice(device.getName(), device.getAddress()));
        }
    }
}
