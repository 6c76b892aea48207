package com.belnolix.fitblekit.Protocol.NewTracker;

/**
 * 手环 api 指令. Its ordinals match the device commands that share them, so set time stays first.
 */

public enum FBKNewTrackerCmd
{
    //发送utc数据
    NTrackerCmdSetTime
}
