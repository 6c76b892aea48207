/*
 * Found hub as FitBleScanner builds it, with the device name and the MAC address stored as uuid.
 */
package com.torvetix.sport.admin.FitBleKitManager.Scanner

import com.torvetix.sport.admin.FitBleKitManager.Common.FitBleKitModel

class BleHubModel(
 val displayName: String,
 val uuid: String
) : FitBleKitModel {
  override fun toMapResult(): Map<String, Any> =
    mapOf(
      "displayName" to displayName,
      "uuid" to uuid
    )
}
