/*
 * Adapts ConfigCacheClient.OooO00o to SuccessContinuation, so it runs only after the preceding
 * task succeeds. It fixes the cache client, a persist flag and a container, and then() returns the
 * Task that the static method produces.
 */
package app.remoteconfig.callbacks;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

public final class CachePersistContinuation implements SuccessContinuation {
    public final ConfigCacheClient cacheClient;
    public final boolean persist;
    public final ConfigContainer container;

    public CachePersistContinuation(ConfigCacheClient cacheClient, boolean persist, ConfigContainer container) {
        this.cacheClient = cacheClient;
        this.persist = persist;
        this.container = container;
    }

    @Override
    public final Task then(Object result) {
        // Casting to Void succeeds only for null, because Void has no instances; a non-null result
        // from the preceding task throws ClassCastException here.
        return ConfigCacheClient.OooO00o(cacheClient, persist, container, (Void) result);
    }
}
