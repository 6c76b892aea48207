/*
 * Device states; a record sync reports synchronizing, then sync over.
 */
package com.belnolix.fitblekit.Ble.FBKBleDevice;

/**
 * 设备状态
 */

public enum FBKBleDeviceStatus
{
    BleConnected,
    // 同步中
    Blesynchronizing,
    // 同步完成
    BleSyncOver
}
