package com.calnevia.secure.vpn.dataprovider.vpnserver;

import androidx.annotation.Nullable;

import com.calnevia.secure.vpn.dataprovider.model.VpnGroup;
import com.calnevia.secure.vpn.dataprovider.model.VpnServer;
import com.calnevia.secure.vpn.vpnhelper.ss.ProfileConfigurator;

import java.util.List;

/**
 * The servers and regions of the current server profile. A Java interface, so Kotlin callers may
 * write provider.servers and provider.groups.
 */
public interface VpnServerProvider {
    /** Fetches the remote config again and pings the servers it names. */
    boolean checkServerData();

    @Nullable
    VpnGroup.Region getRegionByAddr(String addr);

    @Nullable
    VpnServer getServerById(int id);

    /** The delay margin above the fastest server within which a server still counts as good. */
    long getDelayMargin();

    List<VpnGroup> getGroups();

    List<VpnServer> getServers();

    List<VpnServer> getServersByIds(List<Integer> ids);

    VpnServer getServerByAddr(String addr);

    /** Remote Config's bypass-apps config. */
    String getConfig();

    String getIpCheckUrl();

    VpnGroup.Region getSelectedRegion();

    String getSpeedTestUrl();

    /** The profile's test URL, which a connection is checked against after connecting. */
    String getDefaultTestUrl();

    @Nullable
    default VpnServer getServer(int id) {
        // This and getServerList are plain aliases, so overriding getServerById or getServers
        // changes them too.
        return getServerById(id);
    }

    default List<VpnServer> getServerList() {
        return getServers();
    }

    /** The server lookup a connection profile takes its server's details from. */
    default ProfileConfigurator.ServerOptions getServerOptions() {
        // A method reference: each lookup asks this provider afresh, so a later server list is
        // seen without a new ServerOptions.
        return this::getServerByAddr;
    }

    /** Once connected, the remote config can be fetched through the tunnel: fetch and ping again. */
    default void onConnectSucceeded() {
        // The boolean result is dropped here.
        checkServerData();
    }

    default VpnGroup.Region getCurrentRegion() {
        // An alias of getSelectedRegion; overriding that method changes this one too.
        return getSelectedRegion();
    }

    /** The region with this id ("auto" gives the auto region, and a server's own id its servers); null when none has it. */
    @Nullable
    VpnGroup.Region findRegion(String id);

    /** The servers of the region whose groupKey this is, by its locations_id; none for an unknown key. */
    List<VpnServer> getServers(String groupKey);
}
