/*
 * Checks the frames FBKProtocolBoxing writes, the results and sync statuses it reports, and the
 * input it drops. Results are kept with their type read back from the ordinal, and default writes
 * are kept apart from UUID-targeted writes. Frames are built with the header, length, payload and
 * checksum layout the protocol uses. JUnit makes a new instance per test, so each test starts with
 * empty lists and a fresh protocol.
 */
package com.belnolix.fitblekit.Protocol.Boxing

import android.bluetooth.BluetoothGattCharacteristic
import com.belnolix.fitblekit.Ble.FBKBleDevice.FBKBleDeviceStatus
import com.belnolix.fitblekit.Ble.FBKBleDevice.FBKBleUuids
import com.belnolix.fitblekit.Protocol.Base.FBKProtocolBase
import com.belnolix.fitblekit.Protocol.Base.FBKProtocolBaseCallBack
import com.belnolix.fitblekit.Protocol.Common.Analytical.FBKResultType
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date
import java.util.UUID

/**
 * Drives FBKProtocolBoxing as the SDK's device layer does: API commands in, characteristics in,
 * and everything it hands back recorded.
 */
@RunWith(RobolectricTestRunner::class)
class FBKProtocolBoxingTest {

    private val results = mutableListOf<Pair<FBKResultType, Any?>>()
    private val writes = mutableListOf<ByteArray>()
    /**
     * Writes aimed at a named characteristic, kept apart from the default queue's writes.
     */
    private val cmdWrites = mutableListOf<Pair<String, ByteArray>>()
    private val statuses = mutableListOf<FBKBleDeviceStatus>()

    private val protocol = FBKProtocolBoxing(object : FBKProtocolBaseCallBack {
        override fun analyticalBleData(resultData: Any?, resultType: Int, protocol: FBKProtocolBase) {
            // resultType is an ordinal, so it indexes FBKResultType.values().
            results.add(FBKResultType.values()[resultType] to resultData)
        }
        override fun writeBleData(writeData: ByteArray, protocol: FBKProtocolBase) { writes.add(writeData) }
        override fun writeCmdData(writeData: ByteArray, uuid: String, protocol: FBKProtocolBase) { cmdWrites.add(uuid to writeData) }
        override fun synchronizationStatus(status: FBKBleDeviceStatus, protocol: FBKProtocolBase) { statuses.add(status) }
    })

    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    /** Header, length, payload, then the low byte of the sum. */
    private fun frame(header: Int, vararg payload: Int): ByteArray {
        // The length byte counts the whole frame, checksum included: frame(0xD1, 0x02, 0x01) is D1
        // 05 02 01 D9, since 0xD1+5+2+1 is 217.
        val body = intArrayOf(header, payload.size + 3) + payload
        return bytes(*body, body.sum())
    }

    private fun receive(uuid: String, value: ByteArray) {
        protocol.receiveBleData(BluetoothGattCharacteristic(UUID.fromString(uuid), 0, 0).apply { setValue(value) })
    }

    /**
     * Big-endian four bytes; bytes keeps the low eight bits of each shift, so -1000 gives FF FF FC
     * 18.
     */
    private fun int32(value: Int) = intArrayOf(value shr 24, value shr 16, value shr 8, value)

    @Test
    fun commandsAreWrittenAsFrames() {
        protocol.receiveApiCmd(FBKBoxingCmd.BoxingCmdSetAxisZone.ordinal, FBKBoxingSet(FBKBoxingSet.AxisType.Angular, true, 1000, 2000))
        // Zone settings go to the write-0A characteristic, not through the queued default writes.
        assertEquals(FBKBleUuids.UUID_COMMON_WRITE0A, cmdWrites.single().first)
        // 1000 and 2000 appear as 00 00 03 E8 and 00 00 07 D0, and 0x86 is the low byte of 646,
        // the sum of the thirteen bytes before it.
        assertArrayEquals(bytes(0xB3, 0x0E, 0x01, 0x01, 0x01, 0, 0, 0x03, 0xE8, 0, 0, 0x07, 0xD0, 0x86), cmdWrites.single().second)

        val time = Date(1_700_000_000_000L)
        protocol.receiveApiCmd(FBKBoxingCmd.BoxingCmdSetTime.ordinal, time)
        protocol.receiveApiCmd(FBKBoxingCmd.BoxingCmdGetTotalRecord.ordinal, null)
        // The total-record command waits until the device confirms the time.
        assertArrayEquals(frame(0xB1, 0x01, *int32(1_700_000_000)), writes.single())
        receive(FBKBleUuids.UUID_COMMON_NOTIFY, frame(0xD1, 0x02, 0x01))
        assertArrayEquals(frame(0xB1, 0x02), writes[1])
        assertEquals(2, writes.size)
    }

    @Test
    fun commonCharacteristicsAndAxisDataComeBackAsResults() {
        // A one-byte power value is read unsigned, so 0xC8 comes back as 200.
        receive(FBKBleUuids.UUID_COMMON_POWER, bytes(0xC8))
        receive(FBKBleUuids.UUID_COMMON_FIRMVERSION, "1.0.2".toByteArray())
        // A zone answer whose third byte is 0x01 is reported as FBKResultBoxingAxis with an empty
        // string.
        receive(FBKBleUuids.UUID_COMMON_NOTIFY09, bytes(0xD3, 0x03, 0x01))
        // Length 48 is two groups of six four-byte values; the 7 that follows comes back as the
        // sortNo string.
        receive(FBKBleUuids.BOX_NOTIFY_AXIS_UUID, bytes(0xA2, 48, 7,
            *int32(1500), *int32(-1000), *int32(0), *int32(1), *int32(2), *int32(3),
            *int32(250), *int32(0), *int32(0), *int32(0), *int32(0), *int32(-4000)))

        assertEquals(listOf(FBKResultType.ResultPower to 200, FBKResultType.ResultFirmVersion to "1.0.2",
            FBKResultType.FBKResultBoxingAxis to ""), results.take(3))
        val (type, data) = results[3]
        assertEquals(FBKResultType.FBKResultAxisList, type)
        val map = data as Map<*, *>
        assertEquals("7", map["sortNo"])
        val axes = map["axisDataList"] as List<*>
        val first = axes[0] as FBKBoxingAxis
        val second = axes[1] as FBKBoxingAxis
        // Each raw value is divided by 1000: 1500 gives 1.5 and 1 gives 0.001.
        assertEquals(listOf(1.5, -1.0, 0.0, 0.001, 0.002, 0.003),
            listOf(first.accelerationX, first.accelerationY, first.accelerationZ, first.angularX, first.angularY, first.angularZ))
        assertEquals(listOf(0.25, -4.0), listOf(second.accelerationX, second.angularZ))
    }

    @Test
    fun deviceVersionSetsTheTimeAndRecordsAreAckedThenSynced() {
        val before = System.currentTimeMillis() / 1000
        receive(FBKBleUuids.UUID_COMMON_NOTIFY, frame(0xD1, 0x01, 0x01))
        val setTime = writes.single()
        // Header, then length 8 for a four-byte time, then the set-time key.
        assertEquals(listOf(0xB1, 8, 0x01), setTime.take(3).map { it.toInt() and 0xFF })
        // Rebuilds the big-endian seconds; five seconds of slack cover the time the test takes to
        // run.
        val sent = setTime.slice(3..6).fold(0L) { acc, b -> (acc shl 8) or (b.toLong() and 0xFF) }
        assertTrue(sent in before..before + 5)

        // Payload 0, 2 is record 0 of 2 with bytes 11 12, so syncing begins; record 1 of 2 then
        // ends it with both records.
        receive(FBKBleUuids.UUID_COMMON_NOTIFY, frame(0xD1, 0x03, 0, 2, 0x11, 0x12))
        receive(FBKBleUuids.UUID_COMMON_NOTIFY, frame(0xD1, 0x03, 1, 2, 0x21))
        // Acks are written at once, beside the queue that still waits on the time.
        assertArrayEquals(frame(0xB1, 0x03, 0), writes[1])
        assertArrayEquals(frame(0xB1, 0x03, 1), writes[2])
        assertEquals(listOf(FBKBleDeviceStatus.Blesynchronizing, FBKBleDeviceStatus.BleSyncOver), statuses)
        // The version, the acks and the syncing step produce no results, so the record list is the
        // only one.
        val (type, records) = results.single()
        assertEquals(FBKResultType.ResultRecordData, type)
        assertEquals(listOf(listOf<Byte>(0x11, 0x12), listOf<Byte>(0x21)), (records as List<*>).map { (it as ByteArray).toList() })
    }

    @Test
    fun malformedPacketsAreDropped() {
        // Short, wrong header, failed zone answer, and an axis length that is not whole groups.
        receive(FBKBleUuids.UUID_COMMON_NOTIFY09, bytes(0xD3, 0x03))
        receive(FBKBleUuids.UUID_COMMON_NOTIFY09, bytes(0xD3, 0x03, 0x00))
        receive(FBKBleUuids.BOX_NOTIFY_AXIS_UUID, bytes(0xA1, 24, 1, *IntArray(24)))
        receive(FBKBleUuids.BOX_NOTIFY_AXIS_UUID, bytes(0xA2, 28, 1, *IntArray(28)))
        // A length of 48 followed by only 24 bytes is dropped too.
        receive(FBKBleUuids.BOX_NOTIFY_AXIS_UUID, bytes(0xA2, 48, 1, *IntArray(24)))
        // A wrong checksum, and a frame that does not start with the header.
        receive(FBKBleUuids.UUID_COMMON_NOTIFY, frame(0xD1, 0x01, 0x01).also { it[4]++ })
        receive(FBKBleUuids.UUID_COMMON_NOTIFY, frame(0xD2, 0x01, 0x01))
        // A version frame that got through would have written the set-time command.
        assertTrue(results.isEmpty() && writes.isEmpty())
    }

    @Test
    fun aFrameSplitOverNotificationsIsJoinedUnlessABleErrorComesBetween() {
        val version = frame(0xD1, 0x01, 0x01)
        receive(FBKBleUuids.UUID_COMMON_NOTIFY, version.copyOfRange(0, 3))
        // The error throws away the three buffered bytes, so the last two, which don't begin with
        // 0xD1, are dropped.
        protocol.bleErrorReconnect()
        receive(FBKBleUuids.UUID_COMMON_NOTIFY, version.copyOfRange(3, 5))
        assertTrue(writes.isEmpty())

        receive(FBKBleUuids.UUID_COMMON_NOTIFY, version.copyOfRange(0, 3))
        receive(FBKBleUuids.UUID_COMMON_NOTIFY, version.copyOfRange(3, 5))
        // Joined without a break, the five bytes form the version frame and produce its set-time
        // write.
        assertEquals(1, writes.size)
    }
}
