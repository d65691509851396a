// THROWAWAY (servers helper): only to compile-check the server list; the data helper writes VpnServerProvider.
package com.calnevia.secure.vpn.dataprovider.vpnserver;

import com.calnevia.secure.vpn.dataprovider.model.VpnGroup;
import com.calnevia.secure.vpn.dataprovider.model.VpnServer;

import java.util.List;

public interface VpnServerProvider {
    List<VpnServer> getServers();

    List<VpnGroup> getGroups();

    VpnServer getServerById(int id);

    default VpnServer getServer(int id) {
        return getServerById(id);
    }

    default List<VpnServer> getServerList() {
        return getServers();
    }
}
