/*
 * String key constants for hub WiFi configuration, WiFi connection and server connection status.
 */
package com.torvetix.sport.admin.FitBleKitManager.Scanner

internal class WiFiConnection {
  companion object {
    const val CFG_STATUS_KEY = "hubWifiCfgStatus"
    const val CONNECT_STATUS_KEY = "hubWifiConnectStatus"
    const val SERVER_CONNECT_STATUS_KEY = "wifiStatus"
  }
}
