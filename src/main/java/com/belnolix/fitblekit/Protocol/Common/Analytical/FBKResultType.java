package com.belnolix.fitblekit.Protocol.Common.Analytical;

/**
 * 解析结果类型. Results travel as ordinals, so new entries go at the end.
 */

public enum FBKResultType
{
    ResultPower,
    ResultFirmVersion,
    ResultHardVersion,
    ResultSoftVersion,
    ResultSystemData,
    ResultModelString,
    ResultSerialNumber,
    ResultManufacturerName,
    ResultDeviceVersion,
    ResultSendSuseed,
    ResultAck,
    ResultSyncing,
    ResultRecordData,
    FBKResultBoxingAxis,
    FBKResultAxisList
}
