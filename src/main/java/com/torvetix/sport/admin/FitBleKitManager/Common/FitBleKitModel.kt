/*
 * Contract for models that export their fields as a string-keyed map, as BleHubModel does.
 */
package com.torvetix.sport.admin.FitBleKitManager.Common

interface FitBleKitModel {
    fun toMapResult(): Map<String, Any?>
}
