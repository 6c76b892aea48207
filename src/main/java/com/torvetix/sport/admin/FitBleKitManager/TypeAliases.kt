/*
 * Aliases give primitive types domain names only. A Timeout is any Double and a HubId is any Int,
 * with no added checks.
 */
package com.torvetix.sport.admin.FitBleKitManager

typealias Timeout = Double

typealias RSSI = Int

typealias TotalLength = Int
typealias CurrentLength = Int
typealias ProgressInfo = Pair<TotalLength, CurrentLength>
typealias MD5 = String
typealias Success = Boolean

typealias HubId = Int

typealias BatteryLevel = Int
typealias Firmware = String
typealias MacAddress = String
