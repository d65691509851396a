/*
 * Stores the account limits and the auto-disconnect flag in PreferenceStore, one key per value.
 * vipSettings returns a map in fixed order, and allSettings adds the auto-disconnect entry last.
 * Int values are saved as Long and narrowed back when read.
 */
package util

import preference.PreferenceStore

/**
 * The account limits and the auto-disconnect switch that SSContentProvider reads and writes, kept
 * in the VPN side's PreferenceStore under StringUtils' keys. A null argument removes its key.
 */
class AppConfig private constructor() {
    companion object {
        private val instance = AppConfig()

        @JvmStatic
        fun getInstance() = instance
    }

    /** The key PublicDatabase is encrypted with (DatabaseFactory); this build sets none. */
    fun databaseKey(): ByteArray? = null

    /** Every setting: the account limits and auto-disconnect. */
    fun allSettings(): Map<String, Any?> = vipSettings() + (StringUtils.AUTO_DISCONNECT to autoDisconnect())

    /**
     * linkedMapOf keeps the entries in this order, and an unset key maps to null rather than being
     * left out.
     */
    fun vipSettings(): Map<String, Any?> = linkedMapOf(
        StringUtils.VIP to PreferenceStore.getBoolean(StringUtils.VIP),
        StringUtils.CHECK_TOGGLE to PreferenceStore.getBoolean(StringUtils.CHECK_TOGGLE),
        StringUtils.ENABLE_TOTAL to PreferenceStore.getLong(StringUtils.ENABLE_TOTAL),
        StringUtils.CHECK_TIME to PreferenceStore.getLong(StringUtils.CHECK_TIME)?.toInt(),
        StringUtils.CHECK_TOTAL to PreferenceStore.getLong(StringUtils.CHECK_TOTAL),
        StringUtils.SPEED_LIMIT to PreferenceStore.getLong(StringUtils.SPEED_LIMIT)?.toInt(),
        StringUtils.REJECT_BT to PreferenceStore.getBoolean(StringUtils.REJECT_BT),
        StringUtils.BYPASS to PreferenceStore.getBoolean(StringUtils.BYPASS),
    )

    /**
     * Null when the key is unset.
     */
    fun autoDisconnect(): Boolean? = PreferenceStore.getBoolean(StringUtils.AUTO_DISCONNECT)

    fun updateVipSettings(
        isVip: Boolean?, isDailyCheckEnabled: Boolean?, enableTotalCheck: Long?, checkPeriod: Int?,
        totalCheckPeriod: Long?, maxSpeed: Int?, isRejectBtEnabled: Boolean?, isDomainBypassEnabled: Boolean?,
    ) {
        // Each key is written separately, not as one atomic update, so a null argument removes
        // only its own key.
        PreferenceStore.putBoolean(StringUtils.VIP, isVip)
        PreferenceStore.putBoolean(StringUtils.CHECK_TOGGLE, isDailyCheckEnabled)
        PreferenceStore.putLong(StringUtils.ENABLE_TOTAL, enableTotalCheck)
        // Widened to Long because PreferenceStore has no int setter. For example, 3600 is stored
        // as 3600L and read back as 3600; a stored value outside Int range would keep only its low
        // 32 bits when read.
        PreferenceStore.putLong(StringUtils.CHECK_TIME, checkPeriod?.toLong())
        PreferenceStore.putLong(StringUtils.CHECK_TOTAL, totalCheckPeriod)
        PreferenceStore.putLong(StringUtils.SPEED_LIMIT, maxSpeed?.toLong())
        PreferenceStore.putBoolean(StringUtils.REJECT_BT, isRejectBtEnabled)
        PreferenceStore.putBoolean(StringUtils.BYPASS, isDomainBypassEnabled)
    }

    fun updateAutoDisconnect(enabled: Boolean?) {
        PreferenceStore.putBoolean(StringUtils.AUTO_DISCONNECT, enabled)
    }
}
