/*
 * A single clear() contract, which FitBleScanner implements to stop scanning and drop its
 * callbacks.
 */
package com.torvetix.sport.admin.FitBleKitManager.Common

interface ClearableObject {
    fun clear()
}
