/*
 * Scans over BLE through FBKApiScan for the first device whose name contains the hub id. scan()
 * stores the callbacks, stops any earlier scan and timer, starts a timer that reports notFound,
 * then starts the scan. The library then calls bleScanResult and bleScanAvailable. Discovery,
 * Bluetooth off and timeout each end in clear(), which stops the scan and timer and nulls the
 * callbacks.
 */
package com.torvetix.sport.admin.FitBleKitManager.Scanner

import android.content.Context

import com.torvetix.sport.admin.FitBleKitManager.Common.ClearableObject
import com.torvetix.sport.admin.FitBleKitManager.Common.FitError
import com.belnolix.fitblekit.API.ScanDevices.FBKApiScan
import com.belnolix.fitblekit.API.ScanDevices.FBKApiScanCallBack
import com.belnolix.fitblekit.Ble.FBKBleDevice.FBKBleDevice

import java.util.Timer
import java.util.TimerTask

class FitBleScanner(
  private var hubId: Int,
  private var rssi: Int,
  private var context: Context
) : FBKApiScanCallBack, ClearableObject {
  private var timeoutTimer: Timer? = null
  private var scanConfig: FBKApiScan? = null
  private var onDiscover: ((hub: BleHubModel) -> Unit)? = null
  private var onError: ((error: FitError) -> Unit)? = null

  fun scan(
    timeout: Double,
    onDiscover: (hub: BleHubModel) -> Unit,
    onError: (error: FitError) -> Unit
  ) {
    this.onDiscover = onDiscover
    this.onError = onError

    // Stops any scan and timeout still running from an earlier call before they are replaced.
    scanConfig?.stopScan()
    timeoutTimer?.cancel()

    // Seconds to milliseconds, e.g. 2.5 gives 2500 ms before the timeout task first runs.
    val timeoutPost = (timeout * 1000).toLong()

    val timer = Timer()

    // The 10000 ms repeat period doesn't come into play, because the first run calls stopScan(),
    // which cancels this timer.
    timer.scheduleAtFixedRate(object : TimerTask() {
      override fun run() {
        onError(
          FitError.notFound()
        )
        stopScan()
      }
    }, timeoutPost, 10000)

    timeoutTimer = timer
    scanConfig = FBKApiScan()
    scanConfig?.startScan(context, this)

    scanConfig?.setScanRssi(rssi)
    scanConfig?.setAddSystemDevice(true)
    scanConfig?.setRealTimeMode(false)
  }

  fun stopScan() {
    clear()
  }

  override fun clear() {
    scanConfig?.stopScan()
    timeoutTimer?.cancel()

    timeoutTimer = null
    onDiscover = null
    onError = null
  }

  override fun bleScanResult(devices: MutableList<FBKBleDevice>?, scan: FBKApiScan?) {
    // Matches on the hub id as decimal text, so hub 12 also matches a name containing 123; the
    // first match wins.
    val discoverRes = devices?.find { d ->
      d.deviceName.contains(hubId.toString())
    }

    if (discoverRes != null) {
      val res = BleHubModel(
        discoverRes.deviceName,
        discoverRes.macAddress
      )

      this.onDiscover?.invoke(res)
      stopScan()
    }
  }

  override fun bleScanAvailable(available: Boolean?, scan: FBKApiScan?) {
    // A null value counts as unavailable.
    if (available != true) {
      this.onError?.invoke(FitError.bleOff())
      stopScan()
    }
  }
}
