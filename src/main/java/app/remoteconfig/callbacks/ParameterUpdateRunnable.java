/*
 * Packages a call to ConfigGetParameterHandler.OooO00o as a Runnable. The consumer, key and
 * container are fixed at construction, so an executor can make the call later on its own thread.
 */
package app.remoteconfig.callbacks;

import com.google.android.gms.common.util.BiConsumer;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

public final class ParameterUpdateRunnable implements Runnable {
    public final BiConsumer consumer;
    public final String key;
    public final ConfigContainer container;

    public ParameterUpdateRunnable(BiConsumer consumer, String key, ConfigContainer container) {
        this.consumer = consumer;
        this.key = key;
        this.container = container;
    }

    @Override
    public final void run() {
        // run() returns nothing, so anything the call produces reaches the caller only through the
        // consumer.
        ConfigGetParameterHandler.OooO00o(consumer, key, container);
    }
}
