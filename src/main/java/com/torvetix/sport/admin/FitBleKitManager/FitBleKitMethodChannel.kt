/*
 * Connects Flutter calls on one named method channel to the shared FitBleKitManager and sends each
 * outcome back to Dart. The constructor gives the manager its context, and handle() then installs
 * a single handler that dispatches on the method name. Each branch reads its arguments with safe
 * casts and replies with FitError.argsError() if any required value is missing or of another type.
 * Otherwise it passes callbacks to the manager that answer through the same result object, with
 * success or error.
 */
package com.torvetix.sport.admin.FitBleKitManager

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import com.torvetix.sport.admin.FitBleKitManager.Common.FitError
import com.torvetix.sport.admin.FitBleKitManager.Scanner.WiFiHubModel
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import unnamed.ScanType
import unnamed.SocketInfoModel
import unnamed.WiFiWorkMode

class FitBleKitMethodChannel (private var context: Context, private var activity: Activity, private var flutterEngine: FlutterEngine){
    /**
     * The Dart side must use exactly this name, or its calls are never delivered to this handler.
     */
    private val CHANNEL = "com.torvetix.sport.admin/FitBleKitIOS"

    init {
        // This runs at construction, so the manager already has a context before handle() can
        // route any call to it.
        FitBleKitManager.shared.context = context
    }

    fun handle()
    {
        // The messenger keeps one handler per channel name, so calling handle() again replaces the
        // earlier handler. Each incoming call expects exactly one reply on its result.
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, CHANNEL).setMethodCallHandler {
                call, result ->
            when (call.method) {
                "connectToHub" -> {
                    // Permission requests are asynchronous and their answers go to the activity's
                    // onRequestPermissionsResult with codes 1003 and 1004. The connect below
                    // starts at once, whatever the user chooses.
                    if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(
                            activity,
                            arrayOf<String>(android.Manifest.permission.BLUETOOTH),
                            1003
                        )
                    }
                    if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(
                            activity,
                            arrayOf<String>(android.Manifest.permission.BLUETOOTH_ADMIN),
                            1004
                        )
                    }

                    // Safe casts turn a non-map argument or a value of another type into null
                    // instead of throwing. Timeout aliases Double, so a Dart timeout of 10 arrives
                    // as an Int and ends in argsError, while 10.0 passes.
                    val args = call.arguments as? Map<String, Any>
                    val hubId = args?.get("hubId") as? HubId
                    // rssi is optional: if it is absent or not an integer, null is passed on to
                    // connectToHub.
                    val rssi = args?.get("rssi") as? Int
                    val timeout = args?.get("timeout") as? Timeout
                    if (hubId != null && timeout != null) {
                        FitBleKitManager.shared.connectToHub(
                            hubId = hubId,
                            rssi = rssi,
                            timeout = timeout,
                            onConnect = { hub -> result.success(hub.toMapResult()) },
                        ) { error -> result.error(error.stringCode, error.desc, error.data) }
                    } else FitError.argsError().let { result.error(it.stringCode, it.desc, it.data) }
                }

                "setupHubWiFiSocket" -> {
                    val args = call.arguments as? Map<String, Any>
                    val socketInfoModel = args?.get("socketInfoModel") as? Map<String, Any?>
                    val hubModel = args?.get("wifiHubModel") as? Map<String, Any?>
                    val workModeRaw = args?.get("wifiWorkMode") as? Int
                    val scanTypeRaw = args?.get("scanType") as? Int
                    val timeout = args?.get("timeout") as? Timeout

                    // All five values are required. Checking them here means the parse calls below
                    // never receive null input.
                    if (socketInfoModel != null && hubModel != null && workModeRaw != null && scanTypeRaw != null && timeout != null) {
                        val hub = WiFiHubModel.parseMethodCallArgs(hubModel)
                        val socket = SocketInfoModel.parseMethodCallArgs(socketInfoModel)
                        val workMode = WiFiWorkMode.init(workModeRaw)
                        val scanType = ScanType.init(scanTypeRaw)

                        // A null result from any parse stops the call before setupHub with an
                        // arguments error.
                        if (hub != null && socket != null && workMode != null && scanType != null) {
                            FitBleKitManager.shared.setupHub(
                                timeout = timeout,
                                wiFiHubModel = hub,
                                socketInfoModel = socket,
                                wiFiWorkMode = workMode,
                                scanType = scanType,
                                onSuccess = { result.success(it) },
                                onError = { error -> result.error(error.stringCode, error.desc, error.data) },
                            )
                        } else FitError.argsError().let { result.error(it.stringCode, it.desc, it.data) }
                    } else FitError.argsError().let { result.error(it.stringCode, it.desc, it.data) }

                }

                "disconnectHub" -> {
                    // The reply is sent as soon as disconnectHub returns, without waiting for any
                    // disconnect outcome.
                    FitBleKitManager.shared.disconnectHub()
                    result.success(null)
                }

                "scanWiFiHubList" -> {
                    val args = call.arguments as? Map<String, Any>
                    val timeout = args?.get("timeout") as? Timeout
                    if (timeout != null) {
                        // Each scanned hub is turned into a map, so Dart receives a plain list of
                        // maps.
                        FitBleKitManager.shared.scanWiFiList(
                            timeout,
                            onScanWiFi = { list ->
                                result.success(list.map { it.toMapResult() })
                            }
                        ) { error -> result.error(error.stringCode, error.desc, error.data) }
                    } else FitError.argsError().let { result.error(it.stringCode, it.desc, it.data) }
                }
                else -> result.notImplemented()
            }
        }
    }
}
