package com.torvetix.sport.admin.FitBleKitManager.HubConfig

import unnamed.SocketInfoModel

/**
 * Confirmed when the hub reports the socket settings held in data.
 */
internal class SetupSocketHubTask(override val type: SetupHubTaskType, val data: SocketInfoModel) : SetupHubTask
