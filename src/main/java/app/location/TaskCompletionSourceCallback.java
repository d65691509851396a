/*
 * Action that completes a Task with a null result when invoked; trySetResult leaves an
 * already-completed task unchanged.
 */
package app.location;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskCompletionSourceCallback implements ActionCallback {
    public final TaskCompletionSource source;

    public TaskCompletionSourceCallback(TaskCompletionSource source) {
        this.source = source;
    }

    @Override
    public final void onComplete() {
        this.source.trySetResult(null);
    }
}
