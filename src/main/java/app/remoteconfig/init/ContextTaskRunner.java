/*
 * Runnable that hands a Context, a forceRefresh flag and a TaskCompletionSource to
 * ContextTaskWorker.runTask. It does not complete the source itself; run() only forwards the
 * values.
 */
package app.remoteconfig.init;

import android.content.Context;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ContextTaskRunner implements Runnable {
    public final Context context;
    public final boolean forceRefresh;
    public final TaskCompletionSource taskSource;

    public ContextTaskRunner(Context context, boolean forceRefresh, TaskCompletionSource taskSource) {
        this.context = context;
        this.forceRefresh = forceRefresh;
        this.taskSource = taskSource;
    }

    @Override
    public final void run() {
        ContextTaskWorker.runTask(context, forceRefresh, taskSource);
    }
}
