/*
 * Converts a socket role code into its constant. init returns null for anything but 1 or 2, such
 * as 0.
 */
package unnamed

// hubSocketCs：01 服务器模式，02 客户端模式
enum class SocketCs(val rawValue: Int) {
    SERVER (1),
    CLIENT (2);

    companion object {
        fun init(rawValue: Int): SocketCs? {
            return when (rawValue) {
                1 -> SocketCs.SERVER
                2 -> SocketCs.CLIENT
                else -> null
            }
        }
    }
}
