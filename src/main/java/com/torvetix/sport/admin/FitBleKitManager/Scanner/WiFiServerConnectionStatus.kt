/*
 * Maps the integer status codes 0 through 6 of a Wi-Fi module's server connection to named states.
 */
package com.torvetix.sport.admin.FitBleKitManager.Scanner

enum class WiFiServerConnectionStatus(val rawValue: Int) {
    NO_SUCH_MODULE(0),
    POWER_ON_AND_SELF_TESTING(1),
    RESTARTING(2),
    CONNECTING_TO_THE_NETWORK(3),
    CONNECTING_TO_THE_SERVER(4),
    CONNECTED_TO_THE_SERVER(5),
    STANDBY(6);

    companion object {
        /**
         * Any code outside 0..6 returns null instead of throwing, so callers must handle an
         * unknown status.
         */
        fun init(rawValue: Int): WiFiServerConnectionStatus? {
            return when (rawValue) {
                0 -> NO_SUCH_MODULE
                1 -> POWER_ON_AND_SELF_TESTING
                2 -> RESTARTING
                3 -> CONNECTING_TO_THE_NETWORK
                4 -> CONNECTING_TO_THE_SERVER
                5 -> CONNECTED_TO_THE_SERVER
                6 -> STANDBY
                else -> null
            }
        }
    }
}
