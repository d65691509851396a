/*
 * Adapts ConfigFetchHandler.OooO0Oo to Continuation. It fixes the handler and a header map, and
 * then() forwards both along with the completed task.
 */
package app.remoteconfig.callbacks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.Map;

public final class FetchHeadersContinuation implements Continuation {
    public final ConfigFetchHandler fetchHandler;
    public final Map headers;

    public FetchHeadersContinuation(ConfigFetchHandler fetchHandler, Map headers) {
        this.fetchHandler = fetchHandler;
        this.headers = headers;
    }

    @Override
    public final Object then(Task task) {
        // The result is returned as given, so the next stage in the chain sees that method's
        // value.
        return ConfigFetchHandler.OooO0Oo(fetchHandler, headers, task);
    }
}
