package app.task;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import com.calnevia.secure.vpn.dataprovider.model.VpnServer;
import com.calnevia.secure.vpn.net.CheckServerTask;

/**
 * Holds every argument so ServerLoaderTask.runScan can run when this Runnable executes; cache,
 * latch and list are shared references.
 */
public final class ScanTask implements Runnable {
    public final String key;
    public final String value;
    public final VpnServer db;
    public final ConcurrentHashMap cache;
    public final CountDownLatch latch;
    public final CheckServerTask callback;
    public final List list;
    public final CheckServerTask.LoadCallback listener;

    public ScanTask(String key, String value, VpnServer db, ConcurrentHashMap cache, CountDownLatch latch, CheckServerTask callback, List list, CheckServerTask.LoadCallback listener) {
        this.key = key;
        this.value = value;
        this.db = db;
        this.cache = cache;
        this.latch = latch;
        this.callback = callback;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public final void run() {
        CheckServerTask.LoaderTasks.ServerLoaderTask.runScan(this.key, this.value, this.db, this.cache, this.latch, this.callback, this.list, this.listener);
    }
}
