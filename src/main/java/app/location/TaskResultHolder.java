/*
 * Adapts the Play services ResultHolder interface to a TaskCompletionSource, failing the task with
 * an ApiException or completing it from a returned Status.
 */
package app.location;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskResultHolder implements BaseImplementation.ResultHolder {
    public final TaskCompletionSource source;

    public TaskResultHolder(TaskCompletionSource source) {
        this.source = source;
    }

    @Override
    public final void setFailedResult(Status status) {
        // This uses setException rather than trySetException, so a failure reported after the task
        // is already complete throws.
        this.source.setException(new ApiException(status));
    }

    @Override
    public final void setResult(Object resultObject) {
        Status status = (Status) resultObject;
        TaskUtil.setResultOrApiException(status, null, this.source);
    }
}
