package unnamed

// Socket 序号，只能选择 A 或者 B ，Hub 模式设置
enum class SocketNo(val rawValue: Int) {
    SocketA(0),
    SocketB(1);

    companion object {
        /**
         * Only 0 (A) and 1 (B) are valid. Any other value gives null.
         */
        fun init(rawValue: Int): SocketNo? {
            return when (rawValue) {
                0 -> SocketNo.SocketA
                1 -> SocketNo.SocketB
                else -> return null
            }
        }
    }
}
