/*
 * Runs the hub workflow through one shared instance. connectToHub starts a scanner filtered by hub
 * id and rssi. Every hub it discovers gets a fresh configurator that connects to the device.
 * scanWiFiList and setupHub forward to that configurator, so they do nothing until a hub has been
 * discovered. disconnectHub tears down both objects, and context must be set before connectToHub.
 */
package com.torvetix.sport.admin.FitBleKitManager

import android.content.Context
import com.torvetix.sport.admin.FitBleKitManager.Common.FitError
import com.torvetix.sport.admin.FitBleKitManager.HubConfig.FitBleHubConfigurator
import com.torvetix.sport.admin.FitBleKitManager.Scanner.BleHubModel
import com.torvetix.sport.admin.FitBleKitManager.Scanner.FitBleScanner
import com.torvetix.sport.admin.FitBleKitManager.Scanner.WiFiHubModel
import unnamed.ScanType
import unnamed.SocketInfoModel
import unnamed.WiFiWorkMode

class FitBleKitManager {
    companion object {
        /**
         * The single instance whose hubId, scanner, configurator and context are shared by all
         * callers.
         */
        val shared = FitBleKitManager()
    }

    private var hubId: Int? = null
    private var scanner: FitBleScanner? = null
    private var hubConfigurator: FitBleHubConfigurator? = null
    /**
     * If this is unassigned, connectToHub reports error code 1098 and starts nothing.
     */
    var context: Context? = null

    /**
     * A null rssi is replaced by -240 before it reaches the scanner. Scan and connect failures
     * both arrive through the same onError.
     */
    fun connectToHub(
        hubId: Int,
        rssi: Int?,
        timeout: Double,
        onConnect: (BleHubModel) -> Unit,
        onError: (FitError) -> Unit
    ) {

        if (context == null) {
            onError(FitError(1098, "Implement context"))
            return
        }

        this.hubId  = hubId

        // An earlier scanner is overwritten here without stopScan; only disconnectHub stops and
        // clears one.
        scanner = FitBleScanner(
            hubId = hubId,
            rssi = rssi ?: -240,
            context = context!!
        )

        scanner?.scan(
            timeout = timeout,
            onDiscover = { hub ->

                hubConfigurator = FitBleHubConfigurator(context = context!!, hubModel = hub )
                hubConfigurator?.connectToDevice( timeout = timeout,
                    onConnect = { onConnect(it) },
                    onError = { onError(it) }
                )

            }, onError = { onError(it) }
        )
    }

    /**
     * The device is disconnected before its configurator is cleared, and then the scanner is
     * stopped and cleared. Nulling both turns scanWiFiList and setupHub into no-ops until the next
     * connectToHub, while hubId keeps its last value.
     */
    fun disconnectHub( ) {
        hubConfigurator?.disconnectDevice()
        hubConfigurator?.clear()
        hubConfigurator = null
        scanner?.stopScan()
        scanner?.clear()
        scanner = null
    }

    /**
     * Without a configurator, neither callback is ever invoked.
     */
    fun scanWiFiList(timeout: Double, onScanWiFi: (List<WiFiHubModel>) -> Unit, onError: (FitError) -> Unit) {
        hubConfigurator?.scanWiFiList(timeout, onScanWiFi, onError)
    }

    fun setupHub(
        timeout: Double,
        wiFiHubModel: WiFiHubModel,
        socketInfoModel: SocketInfoModel,
        wiFiWorkMode: WiFiWorkMode,
        scanType: ScanType,
        onSuccess: (Boolean) -> Unit,
        onError: (FitError) -> Unit
    ) {

        hubConfigurator?.setupHub(
                timeout,
                wiFiHubModel,
                socketInfoModel,
                wiFiWorkMode,
                scanType,
                onSuccess,
                onError
        )
    }
}
