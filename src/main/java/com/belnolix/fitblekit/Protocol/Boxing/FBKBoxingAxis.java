/*
 * Mutable holder for one group of three acceleration and three angular values; each setter changes
 * one field, and any value never set reads as 0.0. Nothing here scales or checks the numbers. In
 * the boxing test the protocol fills one per 24-byte group of axis data, dividing each signed
 * four-byte value by 1000, so a raw 1500 reads back as 1.5 and -4000 as -4.0.
 */
package com.belnolix.fitblekit.Protocol.Boxing;

/**
 * 六轴数据: one group of acceleration and angular values.
 */

public class FBKBoxingAxis
{
    private double m_accelerationX;
    private double m_accelerationY;
    private double m_accelerationZ;
    private double m_angularX;
    private double m_angularY;
    private double m_angularZ;

    public double getAccelerationX()
    {
        return m_accelerationX;
    }

    public void setAccelerationX(double accelerationX)
    {
        m_accelerationX = accelerationX;
    }

    public double getAccelerationY()
    {
        return m_accelerationY;
    }

    public void setAccelerationY(double accelerationY)
    {
        m_accelerationY = accelerationY;
    }

    public double getAccelerationZ()
    {
        return m_accelerationZ;
    }

    public void setAccelerationZ(double accelerationZ)
    {
        m_accelerationZ = accelerationZ;
    }

    public double getAngularX()
    {
        return m_angularX;
    }

    public void setAngularX(double angularX)
    {
        m_angularX = angularX;
    }

    public double getAngularY()
    {
        return m_angularY;
    }

    public void setAngularY(double angularY)
    {
        m_angularY = angularY;
    }

    public double getAngularZ()
    {
        return m_angularZ;
    }

    public void setAngularZ(double angularZ)
    {
        m_angularZ = angularZ;
    }
}
