package com.belnolix.fitblekit.Protocol.Common.Command;

/**
 * 拼包回调: a command that is due to be written to the device.
 */

public interface FBKSendCmdCallBack
{
    void writeBleData(byte[] writeData, FBKSendCommand sendCommand);
}
