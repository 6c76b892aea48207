package com.torvetix.sport.admin.FitBleKitManager.HubConfig

enum class SetupHubTaskType(val rawValue: Int) {
  /// Проверка списка доступных WIFI сетей
  WIFI(0),
  /// настройка хаба для работы с сервером
  SOCKET(1),
  /// получить режим работы wifi
  WIFI_WORK_MODE(2),
  /// проверить на подключение хаба к wifi
  WIFI_CONNECT_STATUS(3),
  /// проверить на подключение к серверу
  WIFI_SERVER_CONNECT_STATUS(4);

  companion object {
    /**
     * Reverse of rawValue; values outside 0 to 4 give null instead of throwing.
     */
    fun init(rawValue: Int) = when (rawValue) {
      0 -> WIFI
      1 -> SOCKET
      2 -> WIFI_WORK_MODE
      3 -> WIFI_CONNECT_STATUS
      4 -> WIFI_SERVER_CONNECT_STATUS
      else -> null
    }
  }
}
