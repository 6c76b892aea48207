package com.belnolix.fitblekit.Protocol.Boxing;

/**
 * 拳击设备提供api指令
 */

public enum FBKBoxingCmd
{
    //发送utc数据
    BoxingCmdSetTime,
    /* 总记录数*/
    BoxingCmdGetTotalRecord,
    /* 上传区间设置 */
    BoxingCmdSetAxisZone

}
