package preference

import android.os.Build
import com.calnevia.vpn.ss.BootReceiver
import com.calnevia.vpn.ss.database.KeyValuePair
import com.calnevia.vpn.ss.database.PublicDatabase

/**
 * The VPN side's settings, kept in PublicDatabase's key-value table (device storage, so they can
 * be read before the user unlocks). BootReceiver and VpnRequestActivity call it SubscriptionCache.
 */
object PreferenceStore {
    /**
     * Renaming a key leaves the value stored under the old name unread.
     */
    private const val KEY_PROFILE_ID = "profileId"
    private const val KEY_PERSIST_ACROSS_REBOOT = "persistAcrossReboot"
    private const val KEY_DIRECT_BOOT_AWARE = "directBootAware"
    private const val KEY_SERVICE_MODE = "serviceMode"

    /**
     * What vpnType returns when no mode is stored.
     */
    const val MODE_VPN = "vpn"

    /** The id of the profile the service starts (Core.switchProfile sets it). */
    var profileId: Long
        get() = getLong(KEY_PROFILE_ID) ?: 0
        set(value) = putLong(KEY_PROFILE_ID, value)

    /** Whether the VPN starts again after a reboot; unset, whether BootReceiver is enabled. */
    val isActive: Boolean
        get() = getBoolean(KEY_PERSIST_ACROSS_REBOOT) ?: BootReceiver.isComponentEnabled

    /** Whether the service starts before the user unlocks (direct boot, API 24+). */
    val isBootStartEnabled: Boolean
        get() = Build.VERSION.SDK_INT >= 24 && getBoolean(KEY_DIRECT_BOOT_AWARE) == true

    /** Which service runs the connection; "vpn" (the only one this app has) unless set. */
    val vpnType: String
        get() = getString(KEY_SERVICE_MODE) ?: MODE_VPN

    /**
     * Each call reads the table again; nothing is cached here. Null when no pair is stored under
     * the key.
     */
    fun getBoolean(key: String): Boolean? = PublicDatabase.getSettings().get(key)?.boolean

    fun getLong(key: String): Long? = PublicDatabase.getSettings().get(key)?.long

    fun getString(key: String): String? = PublicDatabase.getSettings().get(key)?.string

    /**
     * A null value deletes the key rather than storing an empty pair.
     */
    fun putBoolean(key: String, value: Boolean?) = put(key, value?.let { KeyValuePair(key).put(it) })

    fun putLong(key: String, value: Long?) = put(key, value?.let { KeyValuePair(key).put(it) })

    /** Stores the pair, or removes the key when it is null. */
    private fun put(key: String, pair: KeyValuePair?) {
        // Every write goes straight to PublicDatabase, so a later read on any thread sees it.
        if (pair == null) PublicDatabase.getSettings().deleteByKey(key) else PublicDatabase.getSettings().insert(pair)
    }
}
