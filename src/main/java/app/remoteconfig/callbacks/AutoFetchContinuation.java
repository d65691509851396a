/*
 * Adapts ConfigAutoFetch.OooO00o to the Task Continuation interface. The constructor fixes the
 * fetcher, two tasks, a timeout in milliseconds and a retry count. then() passes all of them, with
 * the task that just finished added last, to that static method and returns its result unchanged.
 */
package app.remoteconfig.callbacks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigAutoFetch;

public final class AutoFetchContinuation implements Continuation {
    public final ConfigAutoFetch autoFetch;
    public final Task firstTask;
    public final Task secondTask;
    public final long timeoutMillis;
    public final int retryCount;

    public AutoFetchContinuation(ConfigAutoFetch autoFetch, Task firstTask, Task secondTask, long timeoutMillis, int retryCount) {
        this.autoFetch = autoFetch;
        this.firstTask = firstTask;
        this.secondTask = secondTask;
        this.timeoutMillis = timeoutMillis;
        this.retryCount = retryCount;
    }

    @Override
    public final Object then(Task task) {
        // The firstTask and secondTask fields are the ones fixed at construction; the task
        // argument is the one this continuation is chained to.
        return ConfigAutoFetch.OooO00o(autoFetch, firstTask, secondTask, timeoutMillis, retryCount, task);
    }
}
