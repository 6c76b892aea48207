/*
 * Translates server connection mode codes 0 to 2 into constants, and rawValue gives the code back.
 * init returns null for any other code, so 3 yields null.
 */
package unnamed

enum class ServerMode(val rawValue: Int) { // 服务器连接方式，Hub 模式设置
    SPECIFY_SERVER_ADDRESS_MODE(0),
    AUTO_SERVER_ADDRESS(1),  // 自动连接
    G4(2);

    companion object {
        fun init(rawValue: Int): ServerMode? {
            return when (rawValue) {
                0 -> ServerMode.SPECIFY_SERVER_ADDRESS_MODE
                1 -> ServerMode.AUTO_SERVER_ADDRESS
                2 -> ServerMode.G4
                else -> null
            }
        }
    }
}
