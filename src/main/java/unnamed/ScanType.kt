/*
 * Maps scan type codes 0 to 3 onto constants, where 0 turns scanning off. init returns null for
 * codes outside that range.
 */
package unnamed

enum class ScanType(val rawValue: Int) { // 扫描类型，Hub 模式设置
    CLOSE(0),
    ANT(1),
    BLE(2),
    BLE_ANT(3);

    companion object {
        fun init(rawValue: Int): ScanType? {
            return when (rawValue) {
                0 -> ScanType.CLOSE
                1 -> ScanType.ANT
                2 -> ScanType.BLE
                3 -> ScanType.BLE_ANT
                else -> null
            }
        }
    }
}
