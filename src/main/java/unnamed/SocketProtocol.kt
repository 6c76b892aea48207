package unnamed

// 指定 Ip 和 端口 Socket 协议，Hub 模式设置
enum class SocketProtocol(val rawValue: Int) {
    TCP (1),
    UDP (2);

    companion object {
        /**
         * TCP is 1 and UDP is 2. 0 and other values give null.
         */
        fun init(rawValue: Int): SocketProtocol? {
            return when (rawValue) {
                1 -> SocketProtocol.TCP
                2 -> SocketProtocol.UDP
                else -> return null
            }
        }
    }
}
