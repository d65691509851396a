/*
 * Wraps one call to CheckServerTask.loadServer as a Runnable, so nothing is loaded until the task
 * is executed.
 */
package app.task;

import com.calnevia.secure.vpn.dataprovider.model.VpnServer;
import com.calnevia.secure.vpn.net.CheckServerTask;

/**
 * Holds host, port, server and checkServerTask so CheckServerTask.loadServer runs when this Runnable
 * executes.
 */
public final class ServiceTask implements Runnable {

    public final String host;

    public final String port;

    public final VpnServer server;

    public final CheckServerTask checkServerTask;

    public ServiceTask(String host, String port, VpnServer server, CheckServerTask checkServerTask) {
        this.host = host;
        this.port = port;
        this.server = server;
        this.checkServerTask = checkServerTask;
    }

    @Override
    public final void run() {
        CheckServerTask.loadServer(this.host, this.port, this.server, this.checkServerTask);
    }
}
