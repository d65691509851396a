/*
 * A singleton facade whose getters each read DataProvider's singleton at call time, so each
 * returns whatever DataProvider currently holds. The paired getters return the same objects:
 * getSettings and getPreferences, getServerRepository and getRepository, getRemoteConfig and
 * getGlobalDataCache. init must run first, since it initializes DataProvider and is the only place
 * that sets sdkConfig.
 */
package state;

import android.content.Context;

import com.calnevia.secure.vpn.dataprovider.DataProvider;
import com.calnevia.secure.vpn.dataprovider.config.ServerConfig;
import com.calnevia.secure.vpn.dataprovider.vpnserver.VpnServerProvider;

import settings.AppSettings;

/**
 * The app's state as the screens reach it: a facade over DataProvider. Kotlin and Java callers use
 * it as {@code instance}, {@code instance()}, {@code getInstance()} and
 * {@code Companion.getInstance()}.
 */
public final class AppStateHolder {
    public static final AppStateHolder instance = new AppStateHolder();
    /**
     * Lets callers write Companion.getInstance(), which returns the same instance.
     */
    public static final Companion Companion = new Companion();

    /**
     * Null until init runs, so getSdkConfig returns null before then.
     */
    private SdkConfig sdkConfig;

    private AppStateHolder() {
    }

    public static AppStateHolder getInstance() {
        return instance;
    }

    public static AppStateHolder instance() {
        return instance;
    }

    public void init(Context context) {
        DataProvider.Companion.getInstance().initialize(context);
        // The app id is the package name.
        sdkConfig = new SdkConfig("", context.getPackageName());
    }

    public AppSettings getSettings() {
        return DataProvider.Companion.getInstance().getAppSettings();
    }

    public AppSettings getPreferences() {
        return getSettings();
    }

    public VpnServerProvider getServerRepository() {
        return DataProvider.Companion.getInstance().getVpnServerProvider();
    }

    public VpnServerProvider getRepository() {
        return getServerRepository();
    }

    public ServerConfig getRemoteConfig() {
        return DataProvider.Companion.getInstance().getServerConfig();
    }

    public ServerConfig getGlobalDataCache() {
        return getRemoteConfig();
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public static final class Companion {
        private Companion() {
        }

        public AppStateHolder getInstance() {
            return instance;
        }
    }

    /** The keys that the outside SDK's bootstrap takes. */
    public static final class SdkConfig {
        private final String appKey;
        private final String appId;

        SdkConfig(String appKey, String appId) {
            this.appKey = appKey;
            this.appId = appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getAppId() {
            return appId;
        }
    }
}
