// Stand-in for the FitBleKit SDK's Bluetooth front end (see README): what a scan reports.
package com.belnolix.fitblekit.API.ScanDevices;

import com.belnolix.fitblekit.Ble.FBKBleDevice.FBKBleDevice;

import java.util.List;

public interface FBKApiScanCallBack {
    void bleScanResult(List<FBKBleDevice> devices, FBKApiScan scan);

    void bleScanAvailable(Boolean available, FBKApiScan scan);
}
