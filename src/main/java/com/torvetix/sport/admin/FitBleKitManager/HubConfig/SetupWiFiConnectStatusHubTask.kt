/*
 * Setup task for the hub WiFi connection check, holding only the type it is given.
 */
package com.torvetix.sport.admin.FitBleKitManager.HubConfig

internal class SetupWiFiConnectStatusHubTask(override val type: SetupHubTaskType) : SetupHubTask
