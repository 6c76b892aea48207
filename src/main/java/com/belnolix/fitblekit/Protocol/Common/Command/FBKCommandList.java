package com.belnolix.fitblekit.Protocol.Common.Command;

import com.belnolix.fitblekit.Tools.FBKSpliceBle;

import java.util.Date;

/**
 * 集成指令集. Frame: 0xB1, total length, command key, payload, checksum.
 */

public class FBKCommandList
{
    private static final int CMD_HEADER = 0xB1;
    private static final int KEY_SET_TIME = 0x01;
    private static final int KEY_TOTAL_RECORD = 0x02;
    private static final int KEY_ACK = 0x03;

    // 协议版本, set once the device has reported its version
    public int protocolVersion;

    /**
     * Seconds since 1970 in UTC, big-endian.
     */
    public byte[] setUtc(Date date)
    {
        int utc = (int) (date.getTime() / 1000);
        return command(KEY_SET_TIME, (byte) (utc >> 24), (byte) (utc >> 16), (byte) (utc >> 8), (byte) utc);
    }

    public byte[] getTotalRecord()
    {
        return command(KEY_TOTAL_RECORD);
    }

    /**
     * Acknowledges the record frame with the given index.
     */
    public byte[] getAckCmd(int ackData)
    {
        return command(KEY_ACK, (byte) ackData);
    }

    private static byte[] command(int key, byte... payload)
    {
        byte[] cmd = new byte[payload.length + 4];
        cmd[0] = (byte) CMD_HEADER;
        cmd[1] = (byte) cmd.length;
        cmd[2] = (byte) key;
        System.arraycopy(payload, 0, cmd, 3, payload.length);
        cmd[cmd.length - 1] = FBKSpliceBle.checkSum(cmd, cmd.length - 1);
        return cmd;
    }
}
