/*
 * Adapts ConfigFetchHandler.OooO00o to Continuation. It fixes the handler, two tasks, a fetch Date
 * and a header map, and then() returns whatever that static method gives back.
 */
package app.remoteconfig.callbacks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.Date;
import java.util.Map;

public final class FetchDateContinuation implements Continuation {
    public final ConfigFetchHandler fetchHandler;
    public final Task configTask;
    public final Task fetchTask;
    public final Date fetchDate;
    public final Map headers;

    public FetchDateContinuation(ConfigFetchHandler fetchHandler, Task configTask, Task fetchTask, Date fetchDate, Map headers) {
        this.fetchHandler = fetchHandler;
        this.configTask = configTask;
        this.fetchTask = fetchTask;
        this.fetchDate = fetchDate;
        this.headers = headers;
    }

    @Override
    public final Object then(Task task) {
        // The captured values go in constructor order, and the completed task goes last, after the
        // headers.
        return ConfigFetchHandler.OooO00o(fetchHandler, configTask, fetchTask, fetchDate, headers, task);
    }
}
