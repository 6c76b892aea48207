/*
 * Mutable holder for the hub's socket settings: number, protocol and cs as ints, IP and port as
 * strings, each read and written on its own with no checks. In the app test, a setup call's socket
 * map lands here, with number 0, protocol 1 and cs 2 coming back unchanged and the port kept as
 * the text 8080.
 */
package com.belnolix.fitblekit.Protocol.Common.Parameter;

/**
 * Hub Socket 参数: the server the hub sends to.
 */

public class FBKParaHubSocket
{
    private int m_socketNo;
    private int m_socketProtocol;
    private int m_socketCs;
    private String m_socketIp;
    private String m_socketPort;

    public int getSocketNo()
    {
        return m_socketNo;
    }

    public void setSocketNo(int socketNo)
    {
        m_socketNo = socketNo;
    }

    public int getSocketProtocol()
    {
        return m_socketProtocol;
    }

    public void setSocketProtocol(int socketProtocol)
    {
        m_socketProtocol = socketProtocol;
    }

    public int getSocketCs()
    {
        return m_socketCs;
    }

    public void setSocketCs(int socketCs)
    {
        m_socketCs = socketCs;
    }

    public String getSocketIp()
    {
        return m_socketIp;
    }

    public void setSocketIp(String socketIp)
    {
        m_socketIp = socketIp;
    }

    public String getSocketPort()
    {
        return m_socketPort;
    }

    public void setSocketPort(String socketPort)
    {
        m_socketPort = socketPort;
    }
}
