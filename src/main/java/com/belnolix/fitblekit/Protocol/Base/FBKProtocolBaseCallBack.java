package com.belnolix.fitblekit.Protocol.Base;

import com.belnolix.fitblekit.Ble.FBKBleDevice.FBKBleDeviceStatus;

/**
 * 协议回调: what a protocol hands back to the device layer.
 */

public interface FBKProtocolBaseCallBack
{
    /**
     * resultType is an ordinal of FBKResultType.
     */
    void analyticalBleData(Object resultData, int resultType, FBKProtocolBase protocol);

    // Writes to the device's default write characteristic.
    void writeBleData(byte[] writeData, FBKProtocolBase protocol);

    // Writes to the characteristic with the given UUID.
    void writeCmdData(byte[] writeData, String uuid, FBKProtocolBase protocol);

    void synchronizationStatus(FBKBleDeviceStatus status, FBKProtocolBase protocol);
}
