/*
 * Adapts ConfigFetchHandler.OooO0o0 to Continuation. It fixes the handler, a long fetch time and a
 * header map, and hands them, with the finished task, to that static method.
 */
package app.remoteconfig.callbacks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.Map;

public final class FetchResponseHandlerContinuation implements Continuation {
    public final ConfigFetchHandler fetchHandler;
    public final long fetchTime;
    public final Map headers;

    public FetchResponseHandlerContinuation(ConfigFetchHandler fetchHandler, long fetchTime, Map headers) {
        this.fetchHandler = fetchHandler;
        this.fetchTime = fetchTime;
        this.headers = headers;
    }

    @Override
    public final Object then(Task task) {
        // fetchTime is a primitive long fixed at construction, so every call of then() passes the
        // same value.
        return ConfigFetchHandler.OooO0o0(fetchHandler, fetchTime, headers, task);
    }
}
