package com.belnolix.fitblekit.Protocol.Common.Command;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送指令队列: one command is written at a time, and the next only once the device has confirmed it.
 */

public class FBKSendCommand
{
    private FBKSendCmdCallBack m_sendCmdCallBack;
    // The head is the command waiting for the device's confirmation.
    private List<byte[]> m_cmdQueue = new ArrayList<>();

    public FBKSendCommand(FBKSendCmdCallBack callBack)
    {
        m_sendCmdCallBack = callBack;
    }

    public void insertQueueData(byte[] cmdData)
    {
        m_cmdQueue.add(cmdData);
        if (m_cmdQueue.size() == 1)
        {
            m_sendCmdCallBack.writeBleData(cmdData, this);
        }
    }

    /**
     * The device confirmed the command in flight, so the next one is written.
     */
    public void sendCmdSuseed(int randomData)
    {
        if (m_cmdQueue.isEmpty())
        {
            return;
        }
        m_cmdQueue.remove(0);
        if (!m_cmdQueue.isEmpty())
        {
            m_sendCmdCallBack.writeBleData(m_cmdQueue.get(0), this);
        }
    }

    /**
     * An ack needs no confirmation, so it is written at once, beside the queue.
     */
    public void sendAckCommand(byte[] ackData)
    {
        m_sendCmdCallBack.writeBleData(ackData, this);
    }
}
