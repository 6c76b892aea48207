/*
 * Adapts the boxing device protocol. Each incoming characteristic first goes through the shared
 * decoding in the base class. Notify data is then fed to FBKAnalytical, zone-setting replies are
 * checked, and six-axis packets are parsed into FBKBoxingAxis lists. Time and total-record
 * commands are built by FBKCommandList and queued on FBKSendCommand, which writes through
 * m_sendCmdCallBack, while the zone command is written straight to the 0A write characteristic.
 * Parser results come back through m_analyticalCallBack, which answers the seed, ack and version
 * steps itself and forwards everything else to m_protocolBaseCallBack.
 */
package com.belnolix.fitblekit.Protocol.Boxing;

import android.bluetooth.BluetoothGattCharacteristic;

import com.belnolix.fitblekit.Ble.FBKBleDevice.FBKBleDeviceStatus;
import com.belnolix.fitblekit.Ble.FBKBleDevice.FBKBleUuids;
import com.belnolix.fitblekit.Protocol.Base.FBKProtocolBase;
import com.belnolix.fitblekit.Protocol.Base.FBKProtocolBaseCallBack;
import com.belnolix.fitblekit.Protocol.Common.Analytical.FBKAnalytical;
import com.belnolix.fitblekit.Protocol.Common.Analytical.FBKAnalyticalCallBack;
import com.belnolix.fitblekit.Protocol.Common.Analytical.FBKResultType;
import com.belnolix.fitblekit.Protocol.Common.Command.FBKCommandList;
import com.belnolix.fitblekit.Protocol.Common.Command.FBKSendCmdCallBack;
import com.belnolix.fitblekit.Protocol.Common.Command.FBKSendCommand;
import com.belnolix.fitblekit.Protocol.NewTracker.FBKNewTrackerCmd;
import com.belnolix.fitblekit.Tools.FBKSpliceBle;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 适配协议
 */

public class FBKProtocolBoxing extends FBKProtocolBase
{
    private static final String TAG = FBKProtocolBoxing.class.getSimpleName();

    private FBKCommandList m_commandList;//集成指令集
    private FBKSendCommand m_sendCommand;//发送指令分类
    private FBKAnalytical m_analytical;// 数据解析

    /**
     * The two callback fields are set by field initialisers, which run before this body, so they
     * are non-null when handed to FBKSendCommand and FBKAnalytical here.
     */
    public FBKProtocolBoxing(FBKProtocolBaseCallBack baseCallBack)
    {
        m_protocolBaseCallBack = baseCallBack;
        m_commandList = new FBKCommandList();
        m_sendCommand = new FBKSendCommand(m_sendCmdCallBack);
        m_analytical = new FBKAnalytical(m_analyticalCallBack);
    }

    /////////////////////////////////ble data//////////////////////////////
    @Override
    public void receiveBleData(BluetoothGattCharacteristic characteristic)
    {
        // The base decodes common characteristics first; a UUID that matches none of the branches
        // here or there is ignored.
        super.receiveBleData(characteristic);
        if (FBKSpliceBle.compareUuid(characteristic.getUuid(), FBKBleUuids.UUID_COMMON_NOTIFY))
        {
            m_analytical.receiveBleData(characteristic.getValue());
        }
        else if (FBKSpliceBle.compareUuid(characteristic.getUuid(), FBKBleUuids.UUID_COMMON_NOTIFY09))//区间设置结果
        {
            setBoxingZoneResult(characteristic.getValue());
        }
        else if (FBKSpliceBle.compareUuid(characteristic.getUuid(), FBKBleUuids.BOX_NOTIFY_AXIS_UUID))// 六轴数据
        {
            axisDataList(characteristic.getValue());
        }
    }
    //外部api处理
    @Override
    public void receiveApiCmd(int cmdIndex, Object cmdData)
    {
        super.receiveApiCmd(cmdIndex, cmdData);
        // cmdIndex is read as a FBKBoxingCmd ordinal, so a value outside 0–2 throws
        // ArrayIndexOutOfBoundsException. cmdData must match the command (a Date for SetTime, a
        // FBKBoxingSet for SetAxisZone), or the cast throws.
        FBKBoxingCmd boxingCmd = FBKBoxingCmd.values()[cmdIndex];
        if (boxingCmd == FBKBoxingCmd.BoxingCmdSetTime)
        {
            Date utcDate = (Date) cmdData;
            //插入utc数据
            byte[] utcCmd = m_commandList.setUtc(utcDate);
            m_sendCommand.insertQueueData(utcCmd);
        }
        else if (boxingCmd == FBKBoxingCmd.BoxingCmdGetTotalRecord)
        {
            //插入同步总数
            byte[] syncCmd = m_commandList.getTotalRecord();
            m_sendCommand.insertQueueData(syncCmd);
        }
        else if (boxingCmd == FBKBoxingCmd.BoxingCmdSetAxisZone)
        {
            FBKBoxingSet set = (FBKBoxingSet) cmdData;
            byte[] setCommand = setBoxingZone(set);
            // Unlike the other two commands, this frame goes out in one direct write and does not
            // pass through m_sendCommand's queue.
            m_protocolBaseCallBack.writeCmdData(setCommand, FBKBleUuids.UUID_COMMON_WRITE0A, FBKProtocolBoxing.this);
        }
    }
    @Override
    public void bleErrorReconnect()
    {
        super.bleErrorReconnect();
        m_analytical.receiveBleError();
    }
    // 拼包回调
    private FBKSendCmdCallBack m_sendCmdCallBack = new FBKSendCmdCallBack()
    {
        @Override
        public void writeBleData(byte[] writeData, FBKSendCommand sendCommand)
        {
            m_protocolBaseCallBack.writeBleData(writeData, FBKProtocolBoxing.this);
        }
    };
    // 数据解析结果
    private FBKAnalyticalCallBack m_analyticalCallBack = new FBKAnalyticalCallBack()
    {
        @Override
        public void bleAnalyticalData(Object analyticalData, FBKResultType resultType, FBKAnalytical analytical)
        {
            if (resultType == FBKResultType.ResultDeviceVersion)//版本
            {
                // The protocol version is set to 1 whatever value was reported, before the time is
                // sent.
                m_commandList.protocolVersion = 1;
                // The index is taken from FBKNewTrackerCmd, but receiveApiCmd resolves it against
                // the FBKBoxingCmd values; the current date is passed as the command data.
                int ntrackerApi = FBKNewTrackerCmd.NTrackerCmdSetTime.ordinal();
                Date currentTime = new Date();
                receiveApiCmd(ntrackerApi, currentTime);
            }
            else if (resultType == FBKResultType.ResultSendSuseed) //随机码
            {
                // The payload is unboxed from an Integer; any other type throws
                // ClassCastException.
                int randomData = (int) analyticalData;
                m_sendCommand.sendCmdSuseed(randomData);
            }
            else if (resultType == FBKResultType.ResultAck)//ack
            {
                int ackData = (int) analyticalData;
                byte[] sendCmd = m_commandList.getAckCmd(ackData);
                m_sendCommand.sendAckCommand(sendCmd);
            }
            else if (resultType == FBKResultType.ResultRecordData)
            {
                // Sync-over status is reported before the record data itself, so listeners see the
                // state change first.
                m_protocolBaseCallBack.synchronizationStatus(FBKBleDeviceStatus.BleSyncOver, FBKProtocolBoxing.this);
                m_protocolBaseCallBack.analyticalBleData(analyticalData, resultType.ordinal(), FBKProtocolBoxing.this);
            }
            else if (resultType == FBKResultType.ResultSyncing)
            {
                m_protocolBaseCallBack.synchronizationStatus(FBKBleDeviceStatus.Blesynchronizing, FBKProtocolBoxing.this);
            }
            else
            {
                m_protocolBaseCallBack.analyticalBleData(analyticalData, resultType.ordinal(), FBKProtocolBoxing.this);
            }

        }
    };

    public byte[] setBoxingZone(FBKBoxingSet set)
    {
        // Frame layout is a 0xB3 header, length 14, 0x01, the axis type, a reserve flag, the low
        // and high zones as 4-byte big-endian ints, and then a checksum byte.
        byte[] sendCmd = new byte[14];
        sendCmd[0] = (byte) 0xB3;
        sendCmd[1] = 0x0E;
        sendCmd[2] = 0x01;
        // type
        sendCmd[3] = (byte) set.getAxisType().ordinal();
        if (set.isReserve())
        {
            sendCmd[4] = 0x01;
        }
        else
        {
            sendCmd[4] = 0x00;
        }
        // low
        int lowData = set.getLowZone();
        // Big-endian split: for example, a low zone of 1000 becomes 00 00 03 E8.
        sendCmd[5] = (byte) (lowData >> 24);
        sendCmd[6] = (byte) (lowData >> 16);
        sendCmd[7] = (byte) (lowData >> 8);
        sendCmd[8] = (byte) lowData;
        // high
        int highData = set.getHightZone();
        sendCmd[9] = (byte) (highData >> 24);
        sendCmd[10] = (byte) (highData >> 16);
        sendCmd[11] = (byte) (highData >> 8);
        sendCmd[12] = (byte) highData;
        // check
        int accCount = 0;
        // Byte 13 is still 0 at this point, so it adds nothing; the bytes are summed as signed
        // values.
        for (int i = 0; i < sendCmd.length; i++)
        {
            accCount += sendCmd[i];
        }
        // Even when the signed sum is negative, % 256 and the byte cast keep its low 8 bits, so
        // the checksum is the sum of bytes 0–12 mod 256. With type 0, no reserve and both zones 0,
        // it is 0xB3 + 0x0E + 0x01 = 0xC2.
        sendCmd[13] = (byte) (accCount % 256);
        return sendCmd;
    }
    // 区间设置应答: 0xD3 头, 第三字节为 1 表示成功
    private void setBoxingZoneResult(byte[] responseData)
    {
        // Only a success reply is reported, with an empty string as the payload; short frames,
        // other headers and non-success results are dropped without any callback.
        if (responseData == null || responseData.length < 3)
        {
            return;
        }
        int cmdHeader = responseData[0] & 0XFF;
        if (cmdHeader != 0XD3)
        {
            return;
        }
        int result = responseData[2] & 0XFF;
        if (result != 0x01)
        {
            return;
        }
        m_protocolBaseCallBack.analyticalBleData("", FBKResultType.FBKResultBoxingAxis.ordinal(), FBKProtocolBoxing.this);


    }
    private void axisDataList(byte[] axisData)
    {
        if (axisData == null || axisData.length < 3)
        {
            return;
        }
        int cmdHeader = axisData[0] & 0XFF;
        if (cmdHeader != 0XA2)
        {
            return;
        }

        // Byte 1 is the payload length and byte 2 is a sequence number, which is passed on as
        // sortNo.
        int packageLength = axisData[1] & 0xFF;
        int sort = axisData[2] & 0xFF;
        // Each sample is 24 bytes, so a length that is not a multiple of 24 rejects the packet;
        // the one-byte length caps the payload at 240 bytes, which is ten samples.
        if (packageLength % 24 != 0)
        {
            return;
        }
        int dataCount = packageLength / 24;
        List<FBKBoxingAxis> axisList = new ArrayList<>();
        int start = 3;
        // For example, a length of 48 gives two samples and needs at least 3 + 48 = 51 bytes.
        if (axisData.length < start + dataCount * 24)
        {
            return;
        }

        for (int i = 0; i < dataCount; i++)
        {
            FBKBoxingAxis axis = new FBKBoxingAxis();
            int axisValue = 0;

            // 每组 6 个 4 字节大端值, 单位为千分之一
            for (int k = 0; k < 6; k++)
            {
                // The sign comes from the top byte, so 0xFFFFFC18 reads as -1000 and is stored as
                // -1.0, while 9810 is stored as 9.81.
                axisValue = ((axisData[start] & 0xFF) << 24) | (((axisData[start + 1] & 0xFF) << 16) |
                        ((axisData[start + 2] & 0xFF) << 8) | (axisData[start + 3] & 0xFF));
                start = start + 4;
                if (k == 0)
                {
                    axis.setAccelerationX(axisValue / 1000.0);
                }
                else if (k == 1)
                {
                    axis.setAccelerationY(axisValue / 1000.0);
                }
                else if (k == 2)
                {
                    axis.setAccelerationZ(axisValue / 1000.0);
                }
                else if (k == 3)
                {
                    axis.setAngularX(axisValue / 1000.0);
                }
                else if (k == 4)
                {
                    axis.setAngularY(axisValue / 1000.0);
                }
                else if (k == 5)
                {
                    axis.setAngularZ(axisValue / 1000.0);
                }
            }
            axisList.add(axis);
        }
        Map<String, Object> resultMap = new HashMap<>();
        // sortNo is stored as a decimal string, and axisDataList holds the samples in packet
        // order.
        resultMap.put("sortNo", String.valueOf(sort));
        resultMap.put("axisDataList", axisList);
        m_protocolBaseCallBack.analyticalBleData(resultMap, FBKResultType.FBKResultAxisList.ordinal(), FBKProtocolBoxing.this);

    }
}
