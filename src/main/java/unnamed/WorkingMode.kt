package unnamed

// Hub 模式，Hub 模式设置
enum class WorkingMode(val rawValue: Int) {
    DATA_UPLINK_DOWNLINK(0),  // 0 数据上下行模式
    ONLY_SCAN_MODE(1);  // 1 仅扫描模式

    companion object {
        /**
         * Only 0 and 1 are defined. Other codes give null.
         */
        fun init(rawValue: Int): WorkingMode? {
            return when (rawValue) {
                0 -> WorkingMode.DATA_UPLINK_DOWNLINK
                1 -> WorkingMode.ONLY_SCAN_MODE
                else -> return null
            }
        }
    }
}
