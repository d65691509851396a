package settings

import android.content.Context
import android.content.SharedPreferences
import com.calnevia.secure.vpn.vpnhelper.ss.ProfileConfigurator

/**
 * The app's own settings, kept in SharedPreferences. AppStateHolder hands the same instance out as
 * getSettings() and getPreferences().
 */
class AppSettings(context: Context) : ProfileConfigurator.ProfileOptions {
    /**
     * Private file "app_settings"; renaming it starts every setting from its default.
     */
    private val prefs: SharedPreferences =
        context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
    /**
     * Any exception while reading the package info leaves 0 as this start's version.
     */
    private val versionCode: Long = try {
        context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
    } catch (e: Exception) {
        0L
    }

    // The version that ran before this start, read before the current one is recorded.
    private val previousVersionCode: Long = prefs.getLong(KEY_VERSION_CODE, -1L)

    /**
     * Must stay below previousVersionCode, since initializers run in order; moved above, every
     * start would read its own version back.
     */
    init {
        prefs.edit().putLong(KEY_VERSION_CODE, versionCode).apply()
    }

    /**
     * -1 means no version was ever stored: the first start after install or after app data is
     * cleared.
     */
    fun isFirstLaunch(): Boolean = previousVersionCode == -1L

    /**
     * False on the first start. Example: 41 stored and 42 now gives true for this instance's life.
     */
    fun isAppUpdated(): Boolean = previousVersionCode != -1L && previousVersionCode != versionCode

    fun getLanguage(): String = getLanguageCode()

    fun getLanguageCode(): String = prefs.getString(KEY_LANGUAGE, "") ?: ""

    fun setLanguageCode(code: String) = prefs.edit().putString(KEY_LANGUAGE, code).apply()

    fun getNightMode(): Int = prefs.getInt(KEY_NIGHT_MODE, 0)

    fun setNightMode(mode: Int) = prefs.edit().putInt(KEY_NIGHT_MODE, mode).apply()

    fun isGdprAccepted(): Boolean = prefs.getBoolean(KEY_GDPR, false)

    fun setGdprAccepted(accepted: Boolean) = prefs.edit().putBoolean(KEY_GDPR, accepted).apply()

    fun isAutoConnect(): Boolean = prefs.getBoolean(KEY_AUTO_CONNECT, false)

    fun setAutoConnect(enabled: Boolean) = prefs.edit().putBoolean(KEY_AUTO_CONNECT, enabled).apply()

    fun getConnectedSeconds(): Long = prefs.getLong(KEY_CONNECTED_SECONDS, 0L)

    fun setConnectedSeconds(seconds: Long) = prefs.edit().putLong(KEY_CONNECTED_SECONDS, seconds).apply()

    /** Region ids, newest first, without repeats. */
    fun getRecentRegions(): List<String>? =
        prefs.getString(KEY_RECENT_REGIONS, null)?.split(',')?.filter { it.isNotEmpty() }

    fun addRecentRegion(regionId: String) {
        // The new id moves to the front and an older copy is dropped: [b, a] plus a gives [a, b].
        val regions = listOf(regionId) + (getRecentRegions() ?: emptyList()).filter { it != regionId }
        // Keeps at most two ids: [a, b] plus c gives [c, a]. An id holding a comma would be split
        // on read.
        prefs.edit().putString(KEY_RECENT_REGIONS, regions.take(MAX_RECENT_REGIONS).joinToString(",")).apply()
    }

    /** The region last connected to, or "" when there is none. */
    fun getSelectedRegionId(): String = getRecentRegions()?.firstOrNull() ?: ""

    fun isPurchased(): Boolean = prefs.getBoolean(KEY_PURCHASED, false)

    fun setPurchased(purchased: Boolean) = prefs.edit().putBoolean(KEY_PURCHASED, purchased).apply()

    fun lastUpdateTime(): Long = prefs.getLong(KEY_LAST_UPDATE_TIME, 0L)

    fun setLastUpdateTime(time: Long) = prefs.edit().putLong(KEY_LAST_UPDATE_TIME, time).apply()

    /** The rate prompt after a good connection comes at most once a day. */
    fun shouldShowConnectPrompt(): Boolean =
        System.currentTimeMillis() - prefs.getLong(KEY_CONNECT_PROMPT_TIME, 0L) > CONNECT_PROMPT_INTERVAL_MS

    /**
     * Epoch milliseconds of the last prompt; the next one waits 24 hours from it.
     */
    fun setLastConnectPromptTime(time: Long) = prefs.edit().putLong(KEY_CONNECT_PROMPT_TIME, time).apply()

    /**
     * Profiles read this through ProfileOptions, since getProfileOptions returns this same
     * instance.
     */
    override var appsFilterEnabled: Boolean
        get() = prefs.getBoolean(KEY_APPS_FILTER, false)
        set(value) = prefs.edit().putBoolean(KEY_APPS_FILTER, value).apply()

    /** The install id that Identity makes on the first start; "" until then. */
    fun getUuid(): String = prefs.getString(KEY_UUID, "") ?: ""

    fun setUuid(uuid: String) = prefs.edit().putString(KEY_UUID, uuid).apply()

    /** What a profile follows of these settings. */
    fun getProfileOptions(): ProfileConfigurator.ProfileOptions = this

    /** The database key; none is set, so the databases open without SQLCipher. */
    fun getDbKey(): ByteArray? = null

    companion object {
        private const val KEY_VERSION_CODE = "version_code"
        private const val KEY_LANGUAGE = "language"
        private const val KEY_NIGHT_MODE = "night_mode"
        private const val KEY_GDPR = "gdpr_accepted"
        private const val KEY_AUTO_CONNECT = "auto_connect"
        private const val KEY_CONNECTED_SECONDS = "connected_seconds"
        private const val KEY_RECENT_REGIONS = "recent_regions"
        private const val KEY_PURCHASED = "purchased"
        private const val KEY_LAST_UPDATE_TIME = "last_update_time"
        private const val KEY_APPS_FILTER = "apps_filter_enabled"
        private const val KEY_UUID = "uuid"
        private const val KEY_CONNECT_PROMPT_TIME = "connect_prompt_time"
        /**
         * Only the last region and the one before it are kept.
         */
        private const val MAX_RECENT_REGIONS = 2
        /**
         * 24 * 60 * 60 * 1000 = 86,400,000 ms.
         */
        private const val CONNECT_PROMPT_INTERVAL_MS = 24 * 60 * 60 * 1000L
    }
}
