/*
 * Captures the eight arguments of one server probe at construction so the work can be queued and
 * run later by whatever executes it; the constructor only stores them.
 */
package app.task;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import com.calnevia.secure.vpn.dataprovider.model.VpnServer;
import com.calnevia.secure.vpn.net.CheckServerTask;

/**
 * Holds every argument so ServerLoaderTask.runScan can run when this Runnable executes; reached,
 * latch and list are shared references.
 */
public final class ScanTask implements Runnable {
    /**
     * host and port are kept as Strings and are neither parsed nor checked here.
     */
    public final String host;
    public final String port;
    public final VpnServer server;
    public final ConcurrentHashMap reached;
    public final CountDownLatch latch;
    public final CheckServerTask checkServerTask;
    public final List list;
    public final CheckServerTask.LoadCallback callback;

    public ScanTask(String host, String port, VpnServer server, ConcurrentHashMap reached, CountDownLatch latch, CheckServerTask checkServerTask, List list, CheckServerTask.LoadCallback callback) {
        this.host = host;
        this.port = port;
        this.server = server;
        this.reached = reached;
        this.latch = latch;
        this.checkServerTask = checkServerTask;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public final void run() {
        CheckServerTask.LoaderTasks.ServerLoaderTask.runScan(this.host, this.port, this.server, this.reached, this.latch, this.checkServerTask, this.list, this.callback);
    }
}
