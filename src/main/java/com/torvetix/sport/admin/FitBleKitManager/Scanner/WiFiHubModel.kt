/*
 * Holds a Wi-Fi hub's network settings and converts them between formats. A device-reported
 * dictionary or a method-call argument map is parsed into the model. The model is written back out
 * as a BLE protocol map, an FBKParaWiFiSTA parameter object or a result map. Parsing returns null
 * rather than a partial model when a required field is missing or an enum code is not recognised.
 */
package com.torvetix.sport.admin.FitBleKitManager.Scanner

import com.torvetix.sport.admin.FitBleKitManager.Common.FitBleKitModel
import com.belnolix.fitblekit.Protocol.Common.Parameter.FBKParaWiFiSTA
import unnamed.HubAlgorithm
import unnamed.HubEncryption

class WiFiHubModel(
    val SSID: String,
    val MAC: String,
    val encryption: HubEncryption,
    val algorithm: HubAlgorithm,
    val password: String?
) : FitBleKitModel {

    companion object {
        /**
         * These key strings are the same as the literal keys that toBleDict writes.
         */
        const val STA_SET_MODE_KEY = "setMode"
        const val STA_SSID_KEY = "hubSsid"
        const val STA_PASSWORD_KEY = "hubPassword"
        const val STA_ENCRYPTION_KEY = "hubEncryption"
        const val STA_ALGORITHM_KEY = "hubAlgorithm"
        const val STA_MAC_KEY = "wifiMac"

        /** Parse a dict reported by the device; SSID and MAC must be non-empty. */
        fun parseDict(dict: Map<String, Any?>): WiFiHubModel? {
            val ssid = dict["ssidName"] as? String
            val mac = dict["macAddress"] as? String
            // Codes arrive as strings, so "2" becomes 2; a non-numeric string makes toInt throw
            // NumberFormatException instead of yielding null.
            val enc = (dict["hubEncryption"] as? String)?.toInt()
            val alg = (dict["hubAlgorithm"] as? String)?.toInt()
            if (alg != null && enc != null) {
                val encryption = HubEncryption.init(enc)
                val algorithm = HubAlgorithm.init(alg)
                if (encryption != null && algorithm != null && ssid != null && mac != null &&
                    ssid.isNotEmpty() && mac.isNotEmpty()
                ) {
                    // Password is always null here, because the device dictionary read above
                    // carries none.
                    return WiFiHubModel(
                        ssid,
                        mac, encryption, algorithm, null
                    )
                }
            }
            return null
        }

        /** Parse a method call argument map. */
        fun parseMethodCallArgs(args: Map<String, Any?>): WiFiHubModel? {
            val ssid = args["SSID"] as? String
            val mac = args["MAC"] as? String
            // as? Int matches only an Int, so a Long or Double value yields null and the whole
            // parse returns null.
            val encryption = args["encryption"] as? Int
            val algorithm = args["algorithm"] as? Int
            val password = args["password"] as? String

            // Unlike parseDict, empty SSID or MAC strings are accepted here; only password may be
            // absent.
            if (ssid != null && mac != null && encryption != null && algorithm != null) {
                val hubEncryption = HubEncryption.init(encryption)
                val hubAlgorithm = HubAlgorithm.init(algorithm)
                if (hubEncryption != null && hubAlgorithm != null) {
                    return WiFiHubModel(
                        ssid,
                        mac, hubEncryption, hubAlgorithm, password
                    )
                }
            }
            return null
        }
    }

    /** Convert to BLE protocol dict. */
    fun toBleDict(): Map<String, Any> {
        // SSID goes under both hubSsid and ssidName, a null password becomes an empty string,
        // setMode is always 1 and MAC is left out.
        return mapOf(
            "hubSsid" to SSID,
            "ssidName" to SSID,
            "hubPassword" to (password ?: ""),
            "hubEncryption" to encryption.rawValue,
            "hubAlgorithm" to algorithm.rawValue,
            "setMode" to 1
        )
    }

    /** Convert to FBKParaWiFiSTA for SDK calls. */
    fun toFBKParaSTA(): FBKParaWiFiSTA {
        val para = FBKParaWiFiSTA()
        para.ssid = SSID
        para.password = password ?: ""
        para.algorithm = algorithm.rawValue
        para.encryption = encryption.rawValue
        return para
    }

    /** Convert to result map. */
    override fun toMapResult(): Map<String, Any> = mapOf(
        "SSID" to SSID, "MAC" to MAC,
        "encryption" to encryption.rawValue, "algorithm" to algorithm.rawValue
    )
}
