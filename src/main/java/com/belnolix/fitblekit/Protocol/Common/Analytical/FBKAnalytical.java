package com.belnolix.fitblekit.Protocol.Common.Analytical;

import com.belnolix.fitblekit.Tools.FBKSpliceBle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 数据解析 of the NOTIFY characteristic. Frame: 0xD1, total length, key, payload, checksum; a frame
 * may arrive split over several notifications.
 */

public class FBKAnalytical
{
    private static final int FRAME_HEADER = 0xD1;
    private static final int KEY_DEVICE_VERSION = 0x01;
    private static final int KEY_SEND_SUCCEED = 0x02;
    // Payload: index, count, record bytes
    private static final int KEY_RECORD = 0x03;

    private FBKAnalyticalCallBack m_analyticalCallBack;
    private byte[] m_frameData = new byte[0];
    private List<byte[]> m_records = new ArrayList<>();

    public FBKAnalytical(FBKAnalyticalCallBack callBack)
    {
        m_analyticalCallBack = callBack;
    }

    public void receiveBleData(byte[] bleData)
    {
        if (bleData == null || bleData.length == 0)
        {
            return;
        }
        // Data that does not start a frame, with none begun, is dropped.
        if (m_frameData.length == 0 && (bleData[0] & 0xFF) != FRAME_HEADER)
        {
            return;
        }
        byte[] frame = Arrays.copyOf(m_frameData, m_frameData.length + bleData.length);
        System.arraycopy(bleData, 0, frame, m_frameData.length, bleData.length);
        int length = frame.length < 2 ? Integer.MAX_VALUE : frame[1] & 0xFF;
        if (frame.length < length)
        {
            m_frameData = frame;
            return;
        }
        m_frameData = new byte[0];
        // Shorter than header, length, key, one value and checksum, or a wrong checksum: dropped.
        if (length < 5 || FBKSpliceBle.checkSum(frame, length - 1) != frame[length - 1])
        {
            return;
        }
        analyticalFrame(frame[2] & 0xFF, Arrays.copyOfRange(frame, 3, length - 1));
    }

    /**
     * A BLE error drops the part-received frame and the records gathered so far.
     */
    public void receiveBleError()
    {
        m_frameData = new byte[0];
        m_records.clear();
    }

    private void analyticalFrame(int key, byte[] payload)
    {
        int value = payload[0] & 0xFF;
        if (key == KEY_DEVICE_VERSION)
        {
            m_analyticalCallBack.bleAnalyticalData(value, FBKResultType.ResultDeviceVersion, this);
        }
        else if (key == KEY_SEND_SUCCEED)
        {
            m_analyticalCallBack.bleAnalyticalData(value, FBKResultType.ResultSendSuseed, this);
        }
        else if (key == KEY_RECORD && payload.length >= 2)
        {
            // Every record frame is acknowledged; the last one ends the sync with all records.
            m_analyticalCallBack.bleAnalyticalData(value, FBKResultType.ResultAck, this);
            m_records.add(Arrays.copyOfRange(payload, 2, payload.length));
            if (value + 1 < (payload[1] & 0xFF))
            {
                m_analyticalCallBack.bleAnalyticalData(value, FBKResultType.ResultSyncing, this);
            }
            else
            {
                List<byte[]> records = m_records;
                m_records = new ArrayList<>();
                m_analyticalCallBack.bleAnalyticalData(records, FBKResultType.ResultRecordData, this);
            }
        }
    }
}
