/*
 * Zone setting made of an axis type, a reserve flag and low and high zone bounds, all fixed by the
 * constructor, which checks none of them. In the boxing test, bounds 1000 and 2000 are written as
 * four-byte big-endian values.
 */
package com.belnolix.fitblekit.Protocol.Boxing;

/**
 * 上传区间设置: the zone a boxing device uploads axis data for.
 */

public class FBKBoxingSet
{
    public enum AxisType
    {
        // 加速度
        Acceleration,
        // 角速度
        Angular
    }

    private AxisType m_axisType;
    private boolean m_reserve;
    private int m_lowZone;
    private int m_hightZone;

    public FBKBoxingSet(AxisType axisType, boolean reserve, int lowZone, int hightZone)
    {
        m_axisType = axisType;
        m_reserve = reserve;
        m_lowZone = lowZone;
        m_hightZone = hightZone;
    }

    public AxisType getAxisType()
    {
        return m_axisType;
    }

    public boolean isReserve()
    {
        return m_reserve;
    }

    public int getLowZone()
    {
        return m_lowZone;
    }

    public int getHightZone()
    {
        return m_hightZone;
    }
}
