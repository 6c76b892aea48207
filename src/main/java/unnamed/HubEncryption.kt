/*
 * Pairs Hub encryption modes with the integer codes 1 to 4. init returns null for any other
 * number, such as 0 or 5.
 */
package unnamed

enum class HubEncryption(val rawValue: Int) { // 加密方式
    OPEN(1),
    SHARED(2),
    WPAPSK(3),
    WPA2PSK(4);

    companion object {
        fun init(rawValue: Int): HubEncryption? {
            return when (rawValue) {
                1 -> HubEncryption.OPEN
                2 -> HubEncryption.SHARED
                3 -> HubEncryption.WPAPSK
                4 -> HubEncryption.WPA2PSK
                else -> null
            }
        }
    }
}
