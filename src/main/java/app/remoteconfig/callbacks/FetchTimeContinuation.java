/*
 * Adapts ConfigFetchHandler.OooO0OO to Continuation. It fixes the handler and a Date, and then()
 * forwards them with the completed task.
 */
package app.remoteconfig.callbacks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.Date;

public final class FetchTimeContinuation implements Continuation {
    public final ConfigFetchHandler fetchHandler;
    public final Date fetchDate;

    public FetchTimeContinuation(ConfigFetchHandler fetchHandler, Date fetchDate) {
        this.fetchHandler = fetchHandler;
        this.fetchDate = fetchDate;
    }

    @Override
    public final Object then(Task task) {
        // The Date is the one given at construction, not a time read when then() runs.
        return ConfigFetchHandler.OooO0OO(fetchHandler, fetchDate, task);
    }
}
