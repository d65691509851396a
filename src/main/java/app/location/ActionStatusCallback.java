/*
 * Status callback that, besides the inherited status-to-task handling, runs a stored action
 * whenever its zzc hook fires.
 */
package app.location;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ActionStatusCallback extends StatusTaskCallback {
    public final ActionCallback action;

    public ActionStatusCallback(TaskCompletionSource source, ActionCallback action) {
        super(source);
        this.action = action;
    }

    @Override
    public final void zzc() {
        this.action.onComplete();
    }
}
