/*
 * Decodes the standard device-information characteristics that every protocol shares and hands
 * each decoded value to m_protocolBaseCallBack, together with a FBKResultType ordinal and this
 * protocol as the source. receiveBleData chooses its branch by comparing the characteristic UUID
 * against the common UUIDs. An unmatched UUID falls through silently, so a subclass can handle it
 * after calling super. receiveApiCmd and bleErrorReconnect do nothing here and act as hooks for
 * subclasses.
 */
package com.belnolix.fitblekit.Protocol.Base;

import android.bluetooth.BluetoothGattCharacteristic;

import com.belnolix.fitblekit.Ble.FBKBleDevice.FBKBleUuids;
import com.belnolix.fitblekit.Protocol.Common.Analytical.FBKResultType;
import com.belnolix.fitblekit.Tools.FBKSpliceBle;

/**
 * 适配协议基类
 */

public class FBKProtocolBase
{
    private static final String TAG = "FBKManagerController";

    /**
     * Never assigned in this class; a subclass must set it before any data arrives, or the
     * dispatch calls below throw NullPointerException.
     */
    protected FBKProtocolBaseCallBack m_protocolBaseCallBack;

    public void receiveBleData(BluetoothGattCharacteristic characteristic)
    {
        if (FBKSpliceBle.compareUuid(characteristic.getUuid(), FBKBleUuids.UUID_COMMON_POWER))
        {
            byte[] powerValue = characteristic.getValue();
            // A missing or empty value is dropped so that reading index 0 below cannot go out of
            // range.
            if (powerValue == null || powerValue.length < 1)
            {
                return;
            }
            // Masking turns the signed byte into 0–255, so a raw 0xC8 is reported as 200 rather
            // than -56.
            int energy = powerValue[0] & 0xFF;
            m_protocolBaseCallBack.analyticalBleData(energy, FBKResultType.ResultPower.ordinal(), FBKProtocolBase.this);
        }
        else if (FBKSpliceBle.compareUuid(characteristic.getUuid(), FBKBleUuids.UUID_COMMON_FIRMVERSION))//固件版本
        {
            // The raw bytes are decoded with the platform default charset, and any padding is not
            // trimmed.
            String firmVersion = new String(characteristic.getValue());
            m_protocolBaseCallBack.analyticalBleData(firmVersion, FBKResultType.ResultFirmVersion.ordinal(), FBKProtocolBase.this);
        }
        else if (FBKSpliceBle.compareUuid(characteristic.getUuid(), FBKBleUuids.UUID_COMMON_HARDVERSION))//硬件版本
        {
            String hardVersion = new String(characteristic.getValue());
            m_protocolBaseCallBack.analyticalBleData(hardVersion, FBKResultType.ResultHardVersion.ordinal(), FBKProtocolBase.this);
        }
        else if (FBKSpliceBle.compareUuid(characteristic.getUuid(), FBKBleUuids.UUID_COMMON_SOFTVERSION))
        {
            String softVersion = new String(characteristic.getValue());
            m_protocolBaseCallBack.analyticalBleData(softVersion, FBKResultType.ResultSoftVersion.ordinal(), FBKProtocolBase.this);
        }
        else if (FBKSpliceBle.compareUuid(characteristic.getUuid(), FBKBleUuids.UUID_COMMON_SYSTEMID))
        {
            // System ID is passed on as the raw byte array, not as text.
            m_protocolBaseCallBack.analyticalBleData(characteristic.getValue(), FBKResultType.ResultSystemData.ordinal(), FBKProtocolBase.this);
        }
        else if (FBKSpliceBle.compareUuid(characteristic.getUuid(), FBKBleUuids.UUID_COMMON_MODEL))
        {
            String modelString = new String(characteristic.getValue());
            m_protocolBaseCallBack.analyticalBleData(modelString, FBKResultType.ResultModelString.ordinal(), FBKProtocolBase.this);
        }
        else if (FBKSpliceBle.compareUuid(characteristic.getUuid(), FBKBleUuids.UUID_COMMON_SERIAL))//SerialNumber
        {
            String serialString = new String(characteristic.getValue());
            m_protocolBaseCallBack.analyticalBleData(serialString, FBKResultType.ResultSerialNumber.ordinal(), FBKProtocolBase.this);
        }
        else if (FBKSpliceBle.compareUuid(characteristic.getUuid(), FBKBleUuids.UUID_COMMON_MANUFACTURER))
        {
            String manufacturerString = new String(characteristic.getValue());
            m_protocolBaseCallBack.analyticalBleData(manufacturerString, FBKResultType.ResultManufacturerName.ordinal(), FBKProtocolBase.this);
        }
    }

    /**
     * Empty here; the boxing protocol's override calls super before doing its own dispatch.
     */
    public void receiveApiCmd(int cmdIndex, Object cmdData)
    {

    }

    public void bleErrorReconnect()
    {

    }
}
