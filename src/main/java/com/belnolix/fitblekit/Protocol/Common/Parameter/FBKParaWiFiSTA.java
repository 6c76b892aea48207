/*
 * Mutable holder for the network settings sent to the hub: SSID, password, algorithm and
 * encryption, set one by one without checks. In the app test the hub's instance is still null
 * after refused setup calls, and after an accepted one it holds the SSID, password and encryption
 * given.
 */
package com.belnolix.fitblekit.Protocol.Common.Parameter;

/**
 * Hub WiFi STA 参数: the network the hub joins.
 */

public class FBKParaWiFiSTA
{
    private String m_ssid;
    private String m_password;
    private int m_algorithm;
    private int m_encryption;

    public String getSsid()
    {
        return m_ssid;
    }

    public void setSsid(String ssid)
    {
        m_ssid = ssid;
    }

    public String getPassword()
    {
        return m_password;
    }

    public void setPassword(String password)
    {
        m_password = password;
    }

    public int getAlgorithm()
    {
        return m_algorithm;
    }

    public void setAlgorithm(int algorithm)
    {
        m_algorithm = algorithm;
    }

    public int getEncryption()
    {
        return m_encryption;
    }

    public void setEncryption(int encryption)
    {
        m_encryption = encryption;
    }
}
