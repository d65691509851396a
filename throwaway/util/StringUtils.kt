package util

/**
 * Paths and keys of SSContentProvider (the settings the UI hands to the VPN service).
 */
object StringUtils {
    const val VIP_CONFIG = "vip_config"
    const val AUTO_DISCONNECT = "auto_disconnect"

    const val VIP = "vip"
    const val CHECK_TOGGLE = "check_toggle"
    const val ENABLE_TOTAL = "enable_total"
    const val CHECK_TIME = "check_time"
    const val CHECK_TOTAL = "check_total"
    const val SPEED_LIMIT = "speed_limit"
    const val REJECT_BT = "reject_bt"
    const val BYPASS = "bypass"
}
