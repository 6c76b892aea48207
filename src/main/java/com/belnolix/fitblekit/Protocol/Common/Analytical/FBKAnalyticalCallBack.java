/*
 * Gets each parsed value; record data arrives as a byte-array list.
 */
package com.belnolix.fitblekit.Protocol.Common.Analytical;

/**
 * 数据解析回调
 */

public interface FBKAnalyticalCallBack
{
    void bleAnalyticalData(Object analyticalData, FBKResultType resultType, FBKAnalytical analytical);
}
