/*
 * Wraps ConfigCacheClient.OooO0O0 with the cache client and container as a Callable, so an
 * executor can run it later on another thread.
 */
package app.remoteconfig.callbacks;

import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class CachePutCallable implements Callable {
    public final ConfigCacheClient cacheClient;
    public final ConfigContainer container;

    public CachePutCallable(ConfigCacheClient cacheClient, ConfigContainer container) {
        this.cacheClient = cacheClient;
        this.container = container;
    }

    @Override
    public final Object call() throws IOException {
        return ConfigCacheClient.OooO0O0(cacheClient, container);
    }
}
