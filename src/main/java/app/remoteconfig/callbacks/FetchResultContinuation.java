/*
 * Adapts ConfigFetchHandler.OooO0O0 to SuccessContinuation. It keeps one FetchResponse and pairs
 * it with the container that the preceding successful task produced.
 */
package app.remoteconfig.callbacks;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

public final class FetchResultContinuation implements SuccessContinuation {
    public final ConfigFetchHandler.FetchResponse fetchResponse;

    public FetchResultContinuation(ConfigFetchHandler.FetchResponse fetchResponse) {
        this.fetchResponse = fetchResponse;
    }

    @Override
    public final Task then(Object result) {
        // A null result passes the cast, but any non-null result that is not a ConfigContainer
        // throws ClassCastException.
        return ConfigFetchHandler.OooO0O0(fetchResponse, (ConfigContainer) result);
    }
}
