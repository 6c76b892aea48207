/*
 * Sends method calls to MainActivity over its Flutter channel and checks each answer: a value, an
 * error code, or none at all. Before each test the shared manager disconnects and
 * FBKApiHubConfig.hub is replaced, so no connection or settings carry over. Devices come from
 * Robolectric's shadow LE scanner, and the hub's networks, connection flag and received settings
 * are set and read directly on the hub object. Calls that wait on timers go through await, which
 * advances the main Looper.
 */
package com.torvetix.sport.admin

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import android.os.Looper
import com.belnolix.fitblekit.API.HubConfig.FBKApiHubConfig
import com.torvetix.sport.admin.FitBleKitManager.FitBleKitManager
import com.torvetix.sport.admin.FitBleKitManager.HubConfig.FitBleHubConfigurator
import com.torvetix.sport.admin.FitBleKitManager.Scanner.BleHubModel
import com.torvetix.sport.admin.FitBleKitManager.Scanner.FitBleScanner
import com.torvetix.sport.admin.FitBleKitManager.Scanner.WiFiHubModel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import java.time.Duration
import unnamed.ScanType
import unnamed.SocketInfoModel
import unnamed.WiFiWorkMode

/**
 * Plays the Dart side of the app's method channel against MainActivity as Android starts it.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    class Reply : MethodChannel.Result {
        /**
         * Volatile so that await's polling loop sees a reply set from another thread.
         */
        @Volatile var answered = false
        var value: Any? = null
        var code: String? = null

        override fun success(result: Any?) { value = result; answered = true }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { code = errorCode; answered = true }
        override fun notImplemented() { code = "notImplemented"; answered = true }
    }

    private lateinit var activity: MainActivity
    private lateinit var adapter: BluetoothAdapter
    /**
     * A getter rather than a stored value, because start() installs a new Hub before each test.
     */
    private val hub get() = FBKApiHubConfig.hub

    @Before
    fun start() {
        // FitBleKitManager.shared outlives each test instance, so a hub that an earlier test
        // connected is dropped first.
        FitBleKitManager.shared.disconnectHub()
        FBKApiHubConfig.hub = FBKApiHubConfig.Hub()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        adapter = activity.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter).setEnabled(true)
    }

    /**
     * Returns at once; unknown methods and bad arguments are already answered by then, while other
     * calls need await.
     */
    private fun call(method: String, args: Any?) = Reply().also {
        activity.flutterEngine.dartExecutor.binaryMessenger
            .send("com.torvetix.sport.admin/FitBleKitIOS", MethodCall(method, args), it)
    }

    /** Runs the main Looper, its clock beside real time, until an answer or the time is up. */
    private fun await(reply: Reply, millis: Long = 5000): Reply {
        // Each pass sleeps 10 ms of real time, then advances the Looper clock by 10 ms, so work on
        // other threads and delayed Looper tasks move forward together.
        val end = System.currentTimeMillis() + millis
        while (!reply.answered && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
        // An unanswered Reply is still returned, so a test can assert that no answer came.
        return reply
    }

    private fun advertise(name: String, mac: String, rssi: Int = -50) {
        val device = ShadowBluetoothDevice.newInstance(mac)
        shadowOf(device).setName(name)
        // The next scan reports this name, address and signal; the default -50 clears the -70
        // floor used below.
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, null, rssi, 0))
    }

    /**
     * Entries as the hub lists them, with encryption and algorithm as strings.
     */
    private fun network(ssid: String, mac: String, encryption: String = "4") =
        mapOf("ssidName" to ssid, "macAddress" to mac, "hubEncryption" to encryption, "hubAlgorithm" to "5")

    private fun connect() {
        advertise("HUB 1234", "22:22:22:22:22:22")
        assertTrue(await(call("connectToHub", mapOf("hubId" to 1234, "timeout" to 5.0))).answered)
    }

    /**
     * Here encryption is an int; 9 is the value the argument test expects to be refused.
     */
    private fun setupArgs(ssid: String, timeout: Double, encryption: Int = 4) = mapOf(
        "wifiHubModel" to mapOf("SSID" to ssid, "MAC" to "AA:00", "encryption" to encryption, "algorithm" to 5, "password" to "secret"),
        "socketInfoModel" to mapOf("number" to 0, "protocol" to 1, "cs" to 2, "ip" to "127.0.0.1", "port" to "8080"),
        "wifiWorkMode" to 1, "scanType" to 2, "timeout" to timeout
    )

    @Test
    fun startRegistersTheChannelAndUnknownMethodsAreNotImplemented() {
        assertSame(activity, FitBleKitManager.shared.context)
        // An unknown method is answered at once, without await.
        assertEquals("notImplemented", call("updateFirmware", null).code)
    }

    @Test
    fun connectToHubConnectsTheDeviceNamedWithTheHubId() {
        // Only the device whose name carries 1234 is connected, and its MAC comes back as uuid.
        advertise("HUB 98765", "11:11:11:11:11:11")
        advertise("HUB 1234", "22:22:22:22:22:22")
        val reply = await(call("connectToHub", mapOf("hubId" to 1234, "timeout" to 5.0)))
        assertEquals(mapOf("displayName" to "HUB 1234", "uuid" to "22:22:22:22:22:22"), reply.value)
        assertTrue(hub.connected)
    }

    @Test
    fun connectToHubReportsBluetoothOffAndNoDeviceFound() {
        shadowOf(adapter).setEnabled(false)
        assertEquals("1000", await(call("connectToHub", mapOf("hubId" to 1234, "timeout" to 5.0))).code)

        // The only device with the hub id is weaker than the RSSI floor.
        shadowOf(adapter).setEnabled(true)
        advertise("HUB 98765", "11:11:11:11:11:11")
        advertise("HUB 1234", "22:22:22:22:22:22", rssi = -90)
        // The 0.3 s timeout ends the scan well inside await's five seconds.
        val reply = await(call("connectToHub", mapOf("hubId" to 1234, "rssi" to -70, "timeout" to 0.3)))
        assertEquals("1001", reply.code)
        assertFalse(hub.connected)
    }

    @Test
    fun aSecondScanIsNotStoppedByTheFirstScansTimeout() {
        advertise("HUB 1234", "22:22:22:22:22:22")
        // An RSSI floor of -240 filters no signal out.
        val scanner = FitBleScanner(1234, -240, activity)
        val errors = java.util.Collections.synchronizedList(mutableListOf<String>())
        var found: BleHubModel? = null
        // The first scan times out after 0.2 s; the second starts at once and runs for 5 s.
        scanner.scan(0.2, {}, { errors.add(it.stringCode) })
        scanner.scan(5.0, { found = it }, { errors.add(it.stringCode) })
        // 400 ms of real time passes the first timeout before the Looper runs what was posted.
        Thread.sleep(400)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), errors)
        assertEquals("22:22:22:22:22:22", found?.uuid)
    }

    @Test
    fun scanWiFiHubListGivesTheValidNetworksTheHubSees() {
        connect()
        hub.wifiList.addAll(listOf(
            network("ClubNet", "AA:01"), network("Office", "AA:02", encryption = "1"),
            network("", "AA:03"), network("Guest", "AA:04", encryption = "9")
        ))
        // The empty SSID and the encryption 9 entry are left out; keys are renamed, and encryption
        // and algorithm come back as ints.
        val reply = await(call("scanWiFiHubList", mapOf("timeout" to 5.0)))
        assertEquals(listOf(
            mapOf("SSID" to "ClubNet", "MAC" to "AA:01", "encryption" to 4, "algorithm" to 5),
            mapOf("SSID" to "Office", "MAC" to "AA:02", "encryption" to 1, "algorithm" to 5)
        ), reply.value)
    }

    @Test
    fun setupHubWiFiSocketSetsUpTheHubForTheServer() {
        connect()
        hub.wifiList.addAll(listOf(network("Office", "AA:02"), network("ClubNet", "AA:01")))
        // The hub sees ClubNet, so setup answers true and the hub holds the settings sent.
        assertEquals(true, await(call("setupHubWiFiSocket", setupArgs("ClubNet", 5.0))).value)
        assertEquals("ClubNet", hub.wifiSTA.ssid)
        assertEquals("secret", hub.wifiSTA.password)
        assertEquals(4, hub.wifiSTA.encryption)
        assertEquals("127.0.0.1:8080", hub.socket.socketIp + ":" + hub.socket.socketPort)
        assertEquals(listOf(0, 1, 2), listOf(hub.socket.socketNo, hub.socket.socketProtocol, hub.socket.socketCs))
        // Work mode, scan type, then the forced server-address network mode and scan-only data mode.
        assertEquals(listOf(1, 2, 0, 1), listOf(hub.wifiMode, hub.scanSwitch, hub.netWorkMode, hub.dataType))
    }

    @Test
    fun setupHubWiFiSocketTimesOutWhenTheHubCannotJoinTheNetwork() {
        connect()
        hub.wifiList.add(network("Office", "AA:02"))
        // The hub is connected, but ClubNet is not in its list, so after one second setup answers
        // 1008.
        assertEquals("1008", await(call("setupHubWiFiSocket", setupArgs("ClubNet", 1.0))).code)
    }

    @Test
    fun aLateHubReplyToASetupThatTimedOutStartsNoPolling() {
        // Built directly without connect(), so the hub stays out of reach.
        val configurator = FitBleHubConfigurator(activity, BleHubModel("HUB 1234", "22:22:22:22:22:22"))
        val args = setupArgs("ClubNet", 0.3)
        var code: String? = null
        // The hub is out of reach, so no poll is answered and the WiFi step times out.
        configurator.setupHub(
            0.3, WiFiHubModel.parseMethodCallArgs(args["wifiHubModel"] as Map<String, Any?>)!!,
            SocketInfoModel.parseMethodCallArgs(args["socketInfoModel"] as Map<String, Any?>)!!,
            WiFiWorkMode.init(1)!!, ScanType.init(2)!!, {}, { code = it.stringCode }
        )
        // 400 ms of Looper time passes the 0.3 s timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals("1005", code)
        // The hub is back, and its answer to a poll sent before the timeout arrives.
        hub.connected = true
        configurator.hubWifiSTAInfo(mapOf("hubSsid" to "ClubNet", "hubPassword" to "secret", "hubEncryption" to "4", "hubAlgorithm" to "5"), null)
        Thread.sleep(300)
        // After 300 ms of real time the Looper is idle, so the late reply started no poll.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle)
    }

    @Test
    fun disconnectHubDisconnectsAndLeavesNoHubToScanOrPoll() {
        connect()
        hub.wifiList.add(network("ClubNet", "AA:01"))
        // The hub can't see Office, so this setup is still polling it.
        call("setupHubWiFiSocket", setupArgs("Office", 5.0))
        // Answered at once, and the connection drops while the Office setup is still polling.
        assertTrue(call("disconnectHub", null).answered)
        assertFalse(hub.connected)
        // With no hub, the list scan gives no answer even well past its 0.2 s timeout.
        assertFalse(await(call("scanWiFiHubList", mapOf("timeout" to 0.2)), 800).answered)
        // Back in reach, the hub is polled by nothing.
        hub.connected = true
        Thread.sleep(600)
        // 600 ms later the Looper is still idle, so nothing polls the hub.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle)
    }

    @Test
    fun callsWithArgumentsThatAreMissingOrDoNotParseGetAnArgumentsError() {
        // Advertised so that a wrongly accepted connect would have a device to reach.
        advertise("HUB 1234", "22:22:22:22:22:22")
        // A timeout sent as an int is not a Double.
        assertEquals("1003", call("connectToHub", mapOf("hubId" to 1234, "timeout" to 1)).code)
        assertFalse(hub.connected)

        connect()
        hub.wifiList.add(network("ClubNet", "AA:01"))
        // Encryption 9 is refused here, just as the list scan drops it.
        assertEquals("1003", call("setupHubWiFiSocket", setupArgs("ClubNet", 0.2, encryption = 9)).code)
        // A missing scanType is refused too.
        assertEquals("1003", call("setupHubWiFiSocket", setupArgs("ClubNet", 0.2) - "scanType").code)
        assertEquals("1003", call("scanWiFiHubList", null).code)
        // No refused setup left WiFi settings on the hub.
        assertNull(hub.wifiSTA)
    }
}
