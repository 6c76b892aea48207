/*
 * Error value with a numeric code, a Russian-language description and optional data; the companion
 * factories fix codes 1000 to 1010, and FitBleScanner reports 1000 and 1001.
 */
package com.torvetix.sport.admin.FitBleKitManager.Common

class FitError  (val code: Int, val desc: String, val data: Any? = null) {
    /**
     * The code as text, e.g. code 1001 gives "1001".
     */
    val stringCode: String get() = code.toString()

    companion object {
        // FitBleScanner sends this when bleScanAvailable reports anything but true, including
        // null.
        fun bleOff() = FitError(1000, "Bluetooth выключен")
        fun notFound() = FitError(1001, "Устройство не найдено")
        fun undefinedConnectError() = FitError(1002, "Неопределённая ошибка при подключении к хабу")
        fun argsError() = FitError(1003, "Ошибка аргументов метода")

        // Codes 1004 to 1009 are timeouts of single hub setup steps.
        fun scanWiFiTimeout() = FitError(1004, "Таймаут сканирования списка  WiFi")
        fun setupWiFiInfo() = FitError(1005, "Таймаут проверки настроек WiFi")
        fun setupSocketInfo() = FitError(1006, "Таймаут серверной настройки")
        fun setupWiFiWorkMode() = FitError(1007, "Таймаут типа работы WiFi")
        fun checkWiFiStatus() = FitError(1008, "Таймаут проверки на подключение хаба к WiFi")
        fun checkWiFiServerStatus() = FitError(1009, "Таймаут проверки на подключение хаба к серверу")
        fun setupUnrecognizedError() = FitError(1010, "Неизвестная ошибка настройки хаба")
    }
}
