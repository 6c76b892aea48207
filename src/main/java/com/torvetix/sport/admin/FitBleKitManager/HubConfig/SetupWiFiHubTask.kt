package com.torvetix.sport.admin.FitBleKitManager.HubConfig

import com.torvetix.sport.admin.FitBleKitManager.Scanner.WiFiHubModel

/**
 * Confirmed when the hub reports the WiFi settings held in data.
 */
internal class SetupWiFiHubTask(override val type: SetupHubTaskType, val data: WiFiHubModel) : SetupHubTask
