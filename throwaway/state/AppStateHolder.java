package state;

import com.calnevia.secure.vpn.dataprovider.config.ServerConfig;
import throwaway.ThrowawayContext;
import com.calnevia.secure.vpn.dataprovider.model.VpnServer;
import com.calnevia.secure.vpn.dataprovider.vpnserver.VpnServerProvider;

import settings.AppSettings;

/** THROWAWAY stand-in of the lead's AppStateHolder. */
public final class AppStateHolder {
    public static final AppStateHolder instance = new AppStateHolder();
    public static final Companion Companion = new Companion();
    private AppSettings settings;
    private final ServerConfig config = new ServerConfig();

    public static AppStateHolder getInstance() { return instance; }

    public static AppStateHolder instance() { return instance; }

    public synchronized AppSettings getSettings() {
        if (settings == null) settings = new AppSettings(ThrowawayContext.get());
        return settings;
    }

    public AppSettings getPreferences() { return getSettings(); }

    public VpnServerProvider getServerRepository() {
        return addr -> {
            VpnServer s = new VpnServer();
            s.setAddr(addr);
            s.setName("Throwaway - " + addr);
            s.setDelay(42);
            return s;
        };
    }

    public ServerConfig getGlobalDataCache() { return config; }

    public static final class Companion {
        public AppStateHolder getInstance() { return instance; }
    }
}
