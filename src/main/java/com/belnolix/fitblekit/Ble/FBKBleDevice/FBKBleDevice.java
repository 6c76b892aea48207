/*
 * Holds a scanned device's name and MAC address; the constructor sets both, no method changes them
 * afterwards, and neither is checked for null.
 */
package com.belnolix.fitblekit.Ble.FBKBleDevice;

/**
 * A device found by a scan.
 */

public class FBKBleDevice
{
    private String m_deviceName;
    private String m_macAddress;

    public FBKBleDevice(String deviceName, String macAddress)
    {
        m_deviceName = deviceName;
        m_macAddress = macAddress;
    }

    public String getDeviceName()
    {
        return m_deviceName;
    }

    public String getMacAddress()
    {
        return m_macAddress;
    }
}
