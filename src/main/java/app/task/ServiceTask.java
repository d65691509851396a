package app.task;

import app.comparator.Node;

/**
 * Holds key, value, node and callback so SdkInitializer.loadServer runs when this Runnable
 * executes.
 */
public final class ServiceTask implements Runnable {

    public final String key;

    public final String value;

    public final Node db;

    public final SdkInitializer callback;

    public ServiceTask(String str, String str2, Node node, SdkInitializer callback) {
        this.key = str;
        this.value = str2;
        this.db = node;
        this.callback = callback;
    }

    @Override
    public final void run() {
        SdkInitializer.loadServer(this.key, this.value, this.db, this.callback);
    }
}
