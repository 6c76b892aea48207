/*
 * Maps the integer codes 1 to 5 onto Hub algorithm constants and back. init returns null for any
 * code outside that range, so callers must handle an unknown value.
 */
package unnamed

enum class HubAlgorithm(val rawValue: Int) { // 算法
    NONE(1),
    WEP_H(2),
    WEP_A(3),
    TKIP(4),
    AES(5);

    companion object {
        fun init(rawValue: Int): HubAlgorithm? {
            return when (rawValue) {
                1 -> HubAlgorithm.NONE
                2 -> HubAlgorithm.WEP_H
                3 -> HubAlgorithm.WEP_A
                4 -> HubAlgorithm.TKIP
                5 -> HubAlgorithm.AES
                else -> null
            }
        }
    }
}
