/*
 * Keeps a Firebase Remote Config instance in sync and turns its raw values into app state: the
 * server profile, the ad config, the purchase config and the announcement. start wires everything
 * once. It optionally applies bundled defaults, sets a three-hour minimum fetch interval,
 * registers a real-time listener and starts a fetch, then parses the values already active so that
 * state is usable before any network reply. Each parser reads its key through the getters and
 * replaces its field only on non-empty, well-formed input, except the purchase config, which
 * resets on a parse error. updateServersData lets callers force a later refresh.
 */
package com.calnevia.secure.vpn.dataprovider.config

import android.content.Context
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.calnevia.commontools.utils.AESUtils
import com.calnevia.commontools.utils.RemoteConfigKeys
import com.calnevia.secure.vpn.dataprovider.model.Announcement
import com.calnevia.secure.vpn.dataprovider.model.PurchaseConfig
import com.calnevia.secure.vpn.dataprovider.model.ServerProfile
import com.calnevia.secure.vpn.net.CheckServerTask
import com.calnevia.vpn.socket.SocketChannel
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import settings.AppSettings
import ads.AdConfigManager
import org.json.JSONObject

class ServerConfig(private val context: Context) {

    companion object {
        private val VPN_ADS_CONFIG = RemoteConfigKeys.adsConfigKey()
        private val VPN_LOCATION_CONFIG = RemoteConfigKeys.locationConfigKey()
        private val VPN_PURCHASE_CONFIG = RemoteConfigKeys.purchaseConfigKey()
        private val lastUpdateTimeKey = RemoteConfigKeys.lastUpdateTimeKey()
        private val VPN_BYPASS_APPS_CONFIG = RemoteConfigKeys.bypassAppsConfigKey()
        private val VPN_RECENT_APP_VERSION = RemoteConfigKeys.recentAppVersionKey()
        private val VPN_ANNOUNCEMENT = RemoteConfigKeys.announcementKey()
    }

    private val remoteConfig = Firebase.remoteConfig
    /**
     * Assigned by start; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var appSettings: AppSettings
    /**
     * Stays null until a location config parses into a profile that reports itself usable.
     */
    var serverProfile: ServerProfile? = null
        private set
    /**
     * Starts as a default PurchaseConfig, so readers never see null even when nothing was parsed.
     */
    var purchaseConfig: PurchaseConfig = PurchaseConfig()
        private set
    var announcement: Announcement? = null
        private set

    /** The announcement, under the name the home screen uses. */
    fun getNotice(): Announcement? = announcement

    /** The purchase config, under the name the subscribe screen uses. */
    val subscriptionCache: PurchaseConfig
        get() = purchaseConfig

    fun getAdConfig(): String = remoteConfig.getString(VPN_ADS_CONFIG)
    fun getBypassAppsConfig(): String = remoteConfig.getString(VPN_BYPASS_APPS_CONFIG)
    fun getRecentAppVersion(): String = remoteConfig.getString(VPN_RECENT_APP_VERSION)
    fun getAnnouncementJson(): String = remoteConfig.getString(VPN_ANNOUNCEMENT)
    fun getLastUpdateTime() = remoteConfig.getLong(lastUpdateTimeKey)
    fun getPurchaseConfigJson(): String = remoteConfig.getString(VPN_PURCHASE_CONFIG)
    fun getLocationConfig(): String = remoteConfig.getString(VPN_LOCATION_CONFIG)

    fun start(fetchDefaults: Boolean, appSettings: AppSettings) {

        this.appSettings = appSettings
        // Callers pass true on first launch or after an app update. The ad config is read again
        // once the defaults finish applying, because setDefaultsAsync completes later.
        if (fetchDefaults)
            remoteConfig.setDefaultsAsync(com.fast.free.secure.unblock.vpn.R.xml.remote_config_defaults).addOnCompleteListener {
                updateAdConfig()
            }

        val configSettings = remoteConfigSettings {
            // Within three hours of the last successful fetch, fetches are served from cached
            // values rather than the network.
            minimumFetchIntervalInSeconds = TimeUnit.HOURS.toSeconds(3)
        }

        remoteConfig.setConfigSettingsAsync(configSettings)

        remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
            override fun onError(error: FirebaseRemoteConfigException) {}

            // Real-time updates activate on ad and location keys; the purchase config and the
            // announcement activated with them are parsed too, other changed keys wait for the
            // next fetch.
            override fun onUpdate(configUpdate: ConfigUpdate) = checkUpdatedKeys(configUpdate.updatedKeys)
        })

        // fetchAndActivate gives true only when newly fetched values were activated, so an
        // unchanged config does not cause a second parse.
        fetchRemoteConfig { isSuccess, update ->
            if (isSuccess && update) {
                loadServerProfile()
                updateAdConfig()
                parsePurchaseConfig()
                parseAnnouncement()
            }
        }

        // These run at once on the values already active, from an earlier run or the defaults,
        // before the fetch above completes.
        loadServerProfile()
        updateAdConfig()
        parsePurchaseConfig()
        parseAnnouncement()
    }

    fun fetchRemoteConfig(listener: (Boolean, Boolean) -> Unit) {
        remoteConfig.fetchAndActivate().addOnCompleteListener {
            try {
                // it.result throws when the task failed, so the catch reports such failures as
                // (false, false) instead of letting the exception escape the listener.
                listener(it.isSuccessful, it.result)
            } catch (e: Exception) {
                listener(false, false)
            }

        }
    }

    private fun checkUpdatedKeys(updatedKeys: MutableSet<String>) {
        val isAdConfigUpdated = updatedKeys.contains(VPN_ADS_CONFIG)
        val isLocationConfigUpdated = updatedKeys.contains(VPN_LOCATION_CONFIG)
        if (isAdConfigUpdated || isLocationConfigUpdated)
            remoteConfig.activate().addOnCompleteListener {
                if (isAdConfigUpdated)
                    updateAdConfig()
                if (isLocationConfigUpdated)
                    // Passes false so a live location change replaces the profile without handing
                    // its locations to CheckServerTask.
                    loadServerProfile(false)
                parsePurchaseConfig()
                parseAnnouncement()
            }
    }

    @Synchronized
    private fun updateAdConfig() {
        // An empty string means the key has no value, so the ad manager keeps its current config.
        // The update runs on GlobalScope, outside this lock.
        getAdConfig().let {
            if (it.isNotEmpty())
                GlobalScope.launch {
                    AdConfigManager.getInstance().updateConfig(it)
                }
        }
    }

    @Synchronized
    private fun parseAnnouncement() {
        try {
            getAnnouncementJson().let {
                if (it.isNotEmpty()) {
                    val json = JSONObject(it)
                    // Both keys are required: {"toggle":true,"msg":"Hi"} yields Announcement(true,
                    // "Hi"), while a missing key throws, is logged, and leaves the previous
                    // announcement in place.
                    announcement = Announcement(json.getBoolean("toggle"), json.getString("msg"))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Calls listener(true) only after a fetch that activated new values; a failed or unchanged
     * fetch calls listener(false) and parses nothing. The announcement is not parsed on this path,
     * and checkServer defaults to false here, unlike loadServerProfile's own default.
     */
    fun updateServersData(checkServer: Boolean = false, listener: (Boolean) -> Unit) {
        fetchRemoteConfig { isSuccess, update ->
            if (isSuccess && update) {
                loadServerProfile(checkServer)
                updateAdConfig()
                parsePurchaseConfig()
                listener(true)
            } else listener(false)
        }
    }

    private fun parsePurchaseConfig() {
        try {
            getPurchaseConfigJson().let { it ->
                if (it.isNotEmpty())
                    purchaseConfig = PurchaseConfig.parse(it)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            // A malformed purchase config replaces the previous one with the default instead of
            // keeping it.
            purchaseConfig = PurchaseConfig()
        }
    }

    @Synchronized
    private fun loadServerProfile(checkServerStatus: Boolean = true) {
        try {
            var encryptedEncoded = getLocationConfig()

            // Without a remote location config, fall back to the bundled encrypted one
            if (encryptedEncoded.isEmpty()) {
                val encryptedAccount = AESUtils.decryptAsset(
                    context, "country/config",
                    SocketChannel.connect(context, "")
                )
                // If this still yields an empty string, nothing is parsed and the old profile
                // stays.
                encryptedEncoded = SocketChannel.initChannel(context, encryptedAccount)
            }

            if (encryptedEncoded.isNotEmpty())
                // A null result or a profile that is not usable leaves serverProfile unchanged.
                // Only an accepted profile reaches CheckServerTask, and only when
                // checkServerStatus is true.
                ServerProfile.parseServerProfile(encryptedEncoded)?.let {
                    if (it.isUsable()) {
                        serverProfile = it
                        if (checkServerStatus)
                            CheckServerTask.getInstance().setServers(it.locations)
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
