/*
 * Common contract for hub setup steps, each identified by its SetupHubTaskType.
 */
package com.torvetix.sport.admin.FitBleKitManager.HubConfig

interface SetupHubTask {
    val type: SetupHubTaskType
}
