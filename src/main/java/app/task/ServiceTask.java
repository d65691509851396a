package app.task;

import com.calnevia.secure.vpn.dataprovider.model.VpnServer;
import com.calnevia.secure.vpn.net.CheckServerTask;

/**
 * Holds key, value, node and callback so CheckServerTask.loadServer runs when this Runnable
 * executes.
 */
public final class ServiceTask implements Runnable {

    public final String key;

    public final String value;

    public final VpnServer db;

    public final CheckServerTask callback;

    public ServiceTask(String str, String str2, VpnServer node, CheckServerTask callback) {
        this.key = str;
        this.value = str2;
        this.db = node;
        this.callback = callback;
    }

    @Override
    public final void run() {
        CheckServerTask.loadServer(this.key, this.value, this.db, this.callback);
    }
}
