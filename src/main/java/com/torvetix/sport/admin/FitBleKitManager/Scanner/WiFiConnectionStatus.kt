/*
 * Maps raw WiFi connection values 0 and 1 to cases; init returns null for any other value.
 */
package com.torvetix.sport.admin.FitBleKitManager.Scanner

internal enum class WiFiConnectionStatus(val rawValue: Int) {
  DISCONNECTED(0),
  CONNECTED(1);

  companion object {
    fun init(rawValue: Int) = when (rawValue) {
      0 -> DISCONNECTED
      1 -> CONNECTED
      else -> null
    }
  }
}
