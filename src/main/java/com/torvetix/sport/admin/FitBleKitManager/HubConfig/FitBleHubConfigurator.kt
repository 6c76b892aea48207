/*
 * Drives one BLE hub through connecting, scanning for Wi-Fi and a setup run, and turns the hub's
 * asynchronous replies into caller callbacks. Each public method stores its callbacks, arms a
 * shared timeout on a Handler and sends a request through hubConfig; the FBKApiHubConfigCallBack
 * overrides receive the answers. Setup writes every setting, restarts the hub, then polls a task
 * queue head first on a 500 ms timer, dropping each task once a reply matches its expected values
 * and reporting success when the queue is empty. The stop methods clear callbacks, timeout and
 * polling, so late replies invoke nothing.
 */
package com.torvetix.sport.admin.FitBleKitManager.HubConfig

import android.content.Context
import android.os.Handler
import android.util.Log

import com.torvetix.sport.admin.FitBleKitManager.Common.ClearableObject
import com.torvetix.sport.admin.FitBleKitManager.Common.FitError
import com.torvetix.sport.admin.FitBleKitManager.Scanner.BleHubModel
import com.torvetix.sport.admin.FitBleKitManager.Scanner.WiFiCFGStatus
import com.torvetix.sport.admin.FitBleKitManager.Scanner.WiFiConnectionStatus
import com.torvetix.sport.admin.FitBleKitManager.Scanner.WiFiHubModel
import com.belnolix.fitblekit.API.Base.FBKApiBsaeMethod
import com.belnolix.fitblekit.API.Base.FBKBleBaseInfo
import com.belnolix.fitblekit.API.HubConfig.FBKApiHubConfig
import com.belnolix.fitblekit.API.HubConfig.FBKApiHubConfigCallBack
import com.belnolix.fitblekit.Ble.FBKBleDevice.FBKBleDeviceStatus

import java.util.Timer
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.concurrent.fixedRateTimer

import unnamed.ScanType
import unnamed.ServerMode
import unnamed.SocketInfoModel
import unnamed.WiFiWorkMode
import unnamed.WorkingMode

class FitBleHubConfigurator(private val context: Context, hubModel: BleHubModel) : FBKApiHubConfigCallBack, ClearableObject {

    /// Variable Values ///
    private var connectHubModel: BleHubModel = hubModel
    /**
     * Built with this class as the callback target, so every hub reply arrives in the overrides
     * below; the listener registered here is released only in clear().
     */
    private val hubConfig = FBKApiHubConfig(context, this).apply {
        registerBleListenerReceiver()
    }

    private var onConnect: ((BleHubModel) -> Unit)? = null

    private var onScanWiFi: ((List<WiFiHubModel>) -> Unit)? = null

    private var onSuccessSetup: ((Boolean) -> Unit)? = null

    /**
     * One error callback shared by all three operations: starting any operation overwrites it, and
     * any stop method clears it, even one for a different operation.
     */
    private var onError: ((FitError) -> Unit)? = null

    /**
     * A single timeout slot: each public method cancels whatever timeout is pending before arming
     * its own, so only the latest operation can time out.
     */
    private var timeoutHandler: Handler? = null

    /**
     * Null whenever no setup is running; replies and timer ticks that find it null do nothing.
     */
    private var setupTasksInProgress: MutableList<SetupHubTask>? = null

    private var checkTimer : Timer? = null

    /// Public Methods ///
    fun connectToDevice(
        timeout: Double,
        onConnect: (BleHubModel) -> Unit,
        onError: (FitError) -> Unit
    ) {
        this.onConnect = onConnect
        this.onError = onError

        // Handler() binds to the calling thread's Looper, so the timeout runnable runs on that
        // thread.
        timeoutHandler?.removeCallbacksAndMessages(null)
        timeoutHandler = Handler()
        // The timeout is in seconds and truncated to whole milliseconds, e.g. 2.5 becomes 2500 ms
        // and 0.0015 becomes 1 ms. The error is invoked before stopConnect, because stopConnect
        // clears onError.
        timeoutHandler?.postDelayed({
            this.onError?.invoke(FitError.undefinedConnectError())
            stopConnect()
        }, (timeout * 1000).toLong())

        // Completion arrives through bleConnectStatus, which cancels this timeout, or through
        // bleConnectError.
        hubConfig.connectBluetooth(connectHubModel.uuid)
    }

    fun disconnectDevice() {
        hubConfig.disconnectBle()
    }

    fun scanWiFiList(
        timeout: Double,
        onScanWiFi: (List<WiFiHubModel>) -> Unit,
        onError: (FitError) -> Unit
    ) {
        this.onScanWiFi = onScanWiFi
        this.onError = onError
        timeoutHandler?.removeCallbacksAndMessages(null)
        timeoutHandler = Handler()
        timeoutHandler?.postDelayed({
            this.onError?.invoke(FitError.scanWiFiTimeout())
            stopScanWiFi()
        }, (timeout * 1000).toLong())

        // The result arrives through hubWifiList, which clears the callbacks and the timeout.
        hubConfig.scanHubWifi()
    }


    fun setupHub(
        timeout: Double,
        wifiHubModel: WiFiHubModel,
        socketInfoModel: SocketInfoModel,
        wifiWorkMode: WiFiWorkMode,
        scanType: ScanType,
        onSuccess: (Boolean) -> Unit,
        onError: (FitError) -> Unit
    ) {
        this.onSuccessSetup = onSuccess
        this.onError = onError

        timeoutHandler?.removeCallbacksAndMessages(null)
        timeoutHandler = Handler()
        // The error reports the step that was stuck: the head of the queue is the first
        // unconfirmed task. For example, with WIFI and SOCKET confirmed, the head is
        // WIFI_WORK_MODE and setupWiFiWorkMode() is sent. A null or empty queue falls to
        // setupUnrecognizedError().
        timeoutHandler?.postDelayed({
            this.onError?.invoke(
                when (this.setupTasksInProgress?.firstOrNull()?.type) {
                    SetupHubTaskType.WIFI -> FitError.setupWiFiInfo()
                    SetupHubTaskType.SOCKET -> FitError.setupSocketInfo()
                    SetupHubTaskType.WIFI_WORK_MODE -> FitError.setupWiFiWorkMode()
                    SetupHubTaskType.WIFI_CONNECT_STATUS -> FitError.checkWiFiStatus()
                    SetupHubTaskType.WIFI_SERVER_CONNECT_STATUS -> FitError.checkWiFiServerStatus()
                    else -> {
                        FitError.setupUnrecognizedError()
                    }
                }
            )
            stopSetupHub()
        }, (timeout * 1000).toLong())

        Log.d("CHECK SETUP","WIFIMODEL: $wifiHubModel SOCKETMODEL: $socketInfoModel WIFIWORKMODE: $wifiWorkMode SCANTYPE: $scanType")
        // Tasks are confirmed strictly in this order, one at a time. Only the head of the list is
        // polled. The poll timer reads the list on its own thread while replies remove from it.
        this.setupTasksInProgress = CopyOnWriteArrayList(listOf(
            SetupWiFiHubTask(SetupHubTaskType.WIFI, wifiHubModel),
            SetupSocketHubTask(SetupHubTaskType.SOCKET, socketInfoModel),
            SetupWiFiWorkModeHubTask(SetupHubTaskType.WIFI_WORK_MODE, wifiWorkMode),
            SetupWiFiConnectStatusHubTask(SetupHubTaskType.WIFI_CONNECT_STATUS)
        ))
        // These four writes match the first three queued tasks, plus a scan switch that no task
        // checks.
        hubConfig.setHubWifiSTA(wifiHubModel.toFBKParaSTA())
        hubConfig.setHubSocketInfo(socketInfoModel.toSocketInfo())
        hubConfig.setHubWifiMode(wifiWorkMode.rawValue)
        hubConfig.setHubScanSwitch(scanType.rawValue)

        // Server mode and data type are always fixed values here and are not confirmed by any
        // task.
        hubConfig.setHubNetWorkMode(ServerMode.SPECIFY_SERVER_ADDRESS_MODE.rawValue)
        hubConfig.setHubDataType(WorkingMode.ONLY_SCAN_MODE.rawValue)
        // Restarting before polling means the status task can only pass once the hub comes back up
        // with the new settings.
        hubConfig.restartHub()

        // Polling starts with the head task; later tasks are polled only after the ones before
        // them are removed.
        setupTasksInProgress?.firstOrNull()?.let {
            checkSetupTask(it)
        }

    }

    /// Private Methods ///

    private fun removeSetupTaskInProgress(task: SetupHubTask) {
        Log.d("CHECK SETUP","removeSetupTaskInProgress $task")
        // Tasks are matched by type rawValue. After a removal, polling moves to the new head. If
        // none is left, the timer is cancelled, onSuccess receives true and stopSetupHub resets
        // all state.
        setupTasksInProgress?.indexOfFirst { it.type.rawValue == task.type.rawValue }?.let {
            setupTasksInProgress?.removeAt(it)
            setupTasksInProgress?.firstOrNull()?.let {
                checkSetupTask(it)
            } ?: run {
                Log.d("CHECK SETUP","ONSUCCESS")
                checkTimer?.cancel()
                this.onSuccessSetup?.invoke(true)
                this.stopSetupHub()
            }
        }
    }

    // Polls the hub every 500 ms for the state that confirms the given task.
    private fun checkSetupTask(setupTask: SetupHubTask){
        Log.d("CHECK SETUP","checkSetupTask $setupTask")
        // Cancelling first keeps only one poll timer alive, even when this is called again for the
        // next task.
        checkTimer?.cancel()
        // fixedRateTimer runs its body on its own Timer thread, with the first tick immediately
        // and then every 500 ms.
        checkTimer = fixedRateTimer(period = 500){
            // Each tick looks the task up again, so once it is removed, or the queue is nulled,
            // the tick sends nothing.
            setupTasksInProgress?.firstOrNull { it.type.rawValue == setupTask.type.rawValue }?.let { setupTask ->
                when( setupTask.type ){
                    SetupHubTaskType.WIFI -> {
                        hubConfig.getHubWifiSTA()
                    }
                    SetupHubTaskType.SOCKET -> {
                        hubConfig.getHubSocketInfo(true)
                    }
                    SetupHubTaskType.WIFI_WORK_MODE-> {
                        hubConfig.getHubWifiMode()
                    }
                    SetupHubTaskType.WIFI_CONNECT_STATUS -> {
                        hubConfig.getHubWifiStatus()
                    }
                    SetupHubTaskType.WIFI_SERVER_CONNECT_STATUS-> {
                        hubConfig.hubSystenStatus()
                    }
                    else -> {}
                }
            }
        }
    }

    /// Close Methods ///

    override fun clear() {
        // Callbacks are dropped so that late BLE events invoke nothing; polling, the pending
        // timeout and the BLE listener are released with them.
        disconnectDevice()
        onConnect = null
        onError = null
        onScanWiFi = null
        onSuccessSetup = null
        stopSetupHub()
        // Nothing in this class registers the listener again, so the instance cannot receive hub
        // replies after clear().
        hubConfig.unregisterBleListenerReceiver()

    }

    private fun stopConnect() {
        onConnect = null
        onError = null
        timeoutHandler?.removeCallbacksAndMessages(null)
        timeoutHandler = null
    }

    private fun stopScanWiFi() {
        onScanWiFi = null
        onError = null
        timeoutHandler?.removeCallbacksAndMessages(null)
        timeoutHandler = null
    }

    /**
     * Nulling the queue before cancelling anything makes replies already in flight find no task
     * and be ignored.
     */
    private fun stopSetupHub() {
        setupTasksInProgress = null
        onSuccessSetup = null
        onError = null
        checkTimer?.cancel()
        checkTimer = null
        timeoutHandler?.removeCallbacksAndMessages(null)
        timeoutHandler = null
    }

    /// Protocol Methods ///

    override fun bleConnectError(error: String?, action: FBKApiBsaeMethod?) {
        // Reported with code 1099 and the library's message, or an empty message when it is null.
        // The error is invoked before the stops because they clear onError, and all three stops
        // run because the caller of this callback does not indicate which operation failed.
        onError?.invoke(FitError(1099, error ?: ""))
        this.stopConnect()
        this.stopScanWiFi()
        this.stopSetupHub()
    }

    override fun bleConnectStatus(status: FBKBleDeviceStatus?, action: FBKApiBsaeMethod?) {
        status?.let { status ->
            when (status) {
                // Only a completed connection matters; other statuses leave the connect timeout
                // running.
                FBKBleDeviceStatus.BleConnected -> {
                    onConnect?.invoke(connectHubModel)
                    stopConnect()
                }

                else -> {}
            }
        }

    }

    override fun hubWifiList(array: Any?, action: FBKApiHubConfig?) {
        // A reply that is not a list gives an empty result. Items that are not maps, or that
        // parseDict turns into null, are dropped, so callers may receive an empty list rather than
        // an error.
        val list = (array as? List<*>)?.mapNotNull { item ->
            (item as? Map<String,Any>)?.let { WiFiHubModel.parseDict(it) }
        } ?: emptyList()
        this.onScanWiFi?.invoke(list)
        this.stopScanWiFi()
    }

    override fun hubWifiSTAInfo(dictionary: Any?, action: FBKApiHubConfig?) {
        Log.d("CHECK SETUP","hubWifiSTAInfo: ${(dictionary as? Map<*, *>)?.mapValues { if (it.key == "hubPassword") "***" else it.value } ?: dictionary}")
        val item = dictionary as? Map<String,Any>
        // Selects the WIFI task. Unless it is a SetupWiFiHubTask, the cast yields null and the
        // reply is ignored.
        val taskObj = setupTasksInProgress?.firstOrNull { it.type == SetupHubTaskType.WIFI }
        (taskObj as? SetupWiFiHubTask)?.let { task ->
            item?.let { item ->
                val ssid = item["hubSsid"] as? String
                // Every field arrives as a String; encryption and algorithm must also parse as
                // integers, or the reply is ignored.
                val password = item["hubPassword"] as? String
                val encryption = item["hubEncryption"] as? String
                val algorithm = item["hubAlgorithm"] as? String
                val algorithmInt = algorithm?.toIntOrNull()
                val encryptionInt = encryption?.toIntOrNull()
                // A null password in the model is compared as "", so a hub reporting an empty
                // password matches an open network.
                if( ssid != null && password != null && encryption != null && algorithm != null && algorithmInt != null && encryptionInt != null && ssid == task.data.SSID && password == (task.data.password ?: "") && encryptionInt == task.data.encryption.rawValue && algorithmInt == task.data.algorithm.rawValue ){
                     removeSetupTaskInProgress(task)
                }
            }
        }
    }

    override fun hubWifiSocketInfo(dictionary: Any?, action: FBKApiHubConfig?) {
        Log.d("CHECK SETUP","hubWifiSocketInfo: $dictionary")
        // Looked up by type rather than by queue head, so a reply for a later task can confirm it
        // out of order.
        val taskObj = setupTasksInProgress?.firstOrNull { it.type == SetupHubTaskType.SOCKET }
        (taskObj as? SetupSocketHubTask)?.let { task ->
            (dictionary as? Map<String,Any>)?.let { dictionary ->
                val number = dictionary["hubSocketNo"] as? String
                val numberInt = number?.toIntOrNull()
                val protocol = dictionary["hubSocketProtocol"] as? String
                val protocolInt = protocol?.toIntOrNull()
                val cs = dictionary["hubSocketCs"] as? String
                val csInt = cs?.toIntOrNull()
                val ip = dictionary["hubSocketIp"] as? String
                val port = dictionary["hubSocketPort"] as? String
                // Number, protocol and cs are parsed to integers and compared with the model's
                // rawValues, while ip and port are compared as given, without conversion.
                if ( numberInt != null && numberInt == task.data.number.rawValue && protocolInt != null && protocolInt == task.data.sProtocol.rawValue && csInt != null && csInt == task.data.cs.rawValue && ip == task.data.ip && port == task.data.port ){
                    removeSetupTaskInProgress(task)
                }
            }
        }
    }

    override fun hubWifiWorkMode(workMode: String?, action: FBKApiHubConfig?) {
        Log.d("CHECK SETUP","hubWifiWorkMode: $workMode")
        val taskObj = setupTasksInProgress?.firstOrNull { it.type == SetupHubTaskType.WIFI_WORK_MODE }
        (taskObj as? SetupWiFiWorkModeHubTask)?.let { task ->
            workMode?.toIntOrNull()?.let { workModeInt ->
                if ( workModeInt == task.data.rawValue ){
                    removeSetupTaskInProgress(task)
                }
            }

        }
    }

    override fun hubWifiStatus(dictionary: Any?, action: FBKApiHubConfig?) {
        Log.d("CHECK SETUP","hubWifiStatus: $dictionary")
        val taskObj = setupTasksInProgress?.firstOrNull { it.type == SetupHubTaskType.WIFI_CONNECT_STATUS }
        (taskObj as? SetupWiFiConnectStatusHubTask)?.let { task ->
            (dictionary as? Map<String,Any>)?.let { dictionary ->
                val connectStatus = dictionary["hubWifiConnectStatus"] as? String
                val connectStatusInt = connectStatus?.toIntOrNull()
                val configStatus = dictionary["hubWifiCfgStatus"] as? String
                val configStatusInt = configStatus?.toIntOrNull()
                // Requires CONNECTED and a config state of either IDLE or SET_SUCCEED; for
                // example, a connected hub whose config state is anything else keeps being polled.
                if ( connectStatusInt != null && configStatusInt != null && connectStatusInt == WiFiConnectionStatus.CONNECTED.rawValue && ( configStatusInt == WiFiCFGStatus.IDLE.rawValue || configStatusInt == WiFiCFGStatus.SET_SUCCEED.rawValue ) ){
                    removeSetupTaskInProgress(task)
                }
            }
        }
    }


    /**
     * The remaining callbacks required by FBKApiHubConfigCallBack have empty bodies, so their
     * events are dropped.
     */
    override fun hubIpKeyInfo(array: Any?, action: FBKApiHubConfig?) {
    }

    override fun hub4GAPN(array: Any?, action: FBKApiHubConfig?) {
    }

    override fun hubLoginStatus(loginStatus: Boolean, action: FBKApiHubConfig?) {
    }

    override fun batteryPower(power: Int, action: FBKApiBsaeMethod?) {
    }

    override fun hubNetWorkMode(networkMode: String?, action: FBKApiHubConfig?) {
    }

    override fun hubRemarkInfo(strData: String?, action: FBKApiHubConfig?) {
    }

    override fun hubSystemStatus(dictionary: Any?, action: FBKApiHubConfig?) {
    }

    /**
     * Device information callbacks from the base API are accepted and discarded in the same way.
     */
    override fun deviceModelString(modelString: String?, action: FBKApiBsaeMethod?) {
    }

    override fun hardwareVersion(modelString: String?, action: FBKApiBsaeMethod?) {
    }

    override fun firmwareVersion(modelString: String?, action: FBKApiBsaeMethod?) {
    }

    override fun softwareVersion(modelString: String?, action: FBKApiBsaeMethod?) {
    }

    override fun deviceManufacturerName(modelString: String?, action: FBKApiBsaeMethod?) {
    }

    override fun hubIPV4Info(dictionary: Any?, action: FBKApiHubConfig?) {
    }

    override fun protocolVersion(protocol: String?, action: FBKApiBsaeMethod?) {
    }

    override fun deviceSystemData(systemData: ByteArray?, action: FBKApiBsaeMethod?) {
    }

    override fun deviceSerialNumber(serialNum: String?, action: FBKApiBsaeMethod?) {
    }

    override fun hubLoginPassword(dictionary: Any?, action: FBKApiHubConfig?) {
    }

    override fun privateVersion(dictionary: Map<String, String>?, method: FBKApiBsaeMethod?) {
    }

    override fun bleConnectInfo(uuid: String?, action: FBKApiBsaeMethod?) {
    }

    override fun privateMacAddress(macAddress: Map<String, String>?, method: FBKApiBsaeMethod?) {
    }

    override fun deviceBaseInfo(baseInfo: FBKBleBaseInfo?, method: FBKApiBsaeMethod?) {
    }
}
