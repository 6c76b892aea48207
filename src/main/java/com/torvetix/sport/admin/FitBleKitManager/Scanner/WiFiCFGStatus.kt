package com.torvetix.sport.admin.FitBleKitManager.Scanner

internal enum class WiFiCFGStatus(val rawValue: Int) {
  /// 空闲 Idle
  IDLE(0),
  /// 繁忙 Busy
  BUSY(1),
  /// 设置失败 Set failed
  SET_FAILED(2),
  /// 设置成功 Set succeeded
  SET_SUCCEED(3);

  companion object {
    /**
     * Values outside 0 to 3 give null instead of throwing.
     */
    fun init(rawValue: Int) = when (rawValue){
      0 -> IDLE
      1 -> BUSY
      2 -> SET_FAILED
      3 -> SET_SUCCEED
      else -> null
    }
  }
}
