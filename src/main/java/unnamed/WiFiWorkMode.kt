package unnamed

// Hub 无线 WiFi 工作模式，Hub 模式设置
enum class WiFiWorkMode(val rawValue: Int) {
    AP(0),
    STA(1),
    AP_STA(2);

    companion object {
        /**
         * Codes run from 0 to 2. Anything else gives null so the caller can reject it.
         */
        fun init(rawValue: Int): WiFiWorkMode? {
            return when (rawValue) {
                0 -> WiFiWorkMode.AP // 只做 WiFi 热点，可以给其它 WiFi 设备连接进来
                1 -> WiFiWorkMode.STA // 只连接网络
                2 -> WiFiWorkMode.AP_STA // WiFi 热点 和 连接网络同时存在
                else -> null
            }
        }
    }
}
