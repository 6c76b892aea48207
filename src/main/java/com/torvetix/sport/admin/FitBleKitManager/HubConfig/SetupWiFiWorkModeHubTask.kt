package com.torvetix.sport.admin.FitBleKitManager.HubConfig

import unnamed.WiFiWorkMode

/**
 * Confirmed when the hub reports the work mode held in data.
 */
internal class SetupWiFiWorkModeHubTask(override val type: SetupHubTaskType, val data: WiFiWorkMode) : SetupHubTask
