/*
 * UUID strings that incoming characteristics are matched against and that targeted writes name.
 * All twelve share the same base and differ only in their first group, written in lower case.
 * FBKSpliceBle.compareUuid ignores case, so a characteristic's UUID matches in whatever case it
 * prints. In the boxing test, NOTIFY carries framed records, NOTIFY09 carries zone answers,
 * BOX_NOTIFY_AXIS_UUID carries axis data, and WRITE0A takes zone commands.
 */
package com.belnolix.fitblekit.Ble.FBKBleDevice;

/**
 * Characteristic UUIDs. The common ones are the standard Battery and Device Information
 * characteristics; the FFxx ones are the device's own service.
 */

public class FBKBleUuids
{
    public static final String UUID_COMMON_POWER = "00002a19-0000-1000-8000-00805f9b34fb";
    public static final String UUID_COMMON_SYSTEMID = "00002a23-0000-1000-8000-00805f9b34fb";
    public static final String UUID_COMMON_MODEL = "00002a24-0000-1000-8000-00805f9b34fb";
    public static final String UUID_COMMON_SERIAL = "00002a25-0000-1000-8000-00805f9b34fb";
    public static final String UUID_COMMON_FIRMVERSION = "00002a26-0000-1000-8000-00805f9b34fb";
    public static final String UUID_COMMON_HARDVERSION = "00002a27-0000-1000-8000-00805f9b34fb";
    public static final String UUID_COMMON_SOFTVERSION = "00002a28-0000-1000-8000-00805f9b34fb";
    public static final String UUID_COMMON_MANUFACTURER = "00002a29-0000-1000-8000-00805f9b34fb";

    public static final String UUID_COMMON_NOTIFY = "0000ff01-0000-1000-8000-00805f9b34fb";
    public static final String UUID_COMMON_NOTIFY09 = "0000ff09-0000-1000-8000-00805f9b34fb";
    public static final String UUID_COMMON_WRITE0A = "0000ff0a-0000-1000-8000-00805f9b34fb";
    public static final String BOX_NOTIFY_AXIS_UUID = "0000ff0b-0000-1000-8000-00805f9b34fb";
}
