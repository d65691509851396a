package com.calnevia.commontools.utils;

/**
 * The Remote Config keys that ServerConfig reads; res/xml/remote_config_defaults holds their
 * defaults under the same names.
 */
public final class RemoteConfigKeys {
    private RemoteConfigKeys() {
    }

    public static String adsConfigKey() {
        return "vpn_ads_config";
    }

    public static String locationConfigKey() {
        return "vpn_location_config";
    }

    public static String purchaseConfigKey() {
        return "vpn_purchase_config";
    }

    /** Read with getLong; VpnServerProvider.getDelayMargin() hands it out. */
    public static String lastUpdateTimeKey() {
        // Unlike the other keys, this one has no "vpn_" prefix.
        return "last_update_time";
    }

    public static String bypassAppsConfigKey() {
        // A key renamed here must also be renamed in remote_config_defaults, or the app falls back
        // to no default for it.
        return "vpn_bypass_apps_config";
    }

    public static String recentAppVersionKey() {
        return "vpn_recent_app_version";
    }

    public static String announcementKey() {
        return "vpn_announcement";
    }
}
