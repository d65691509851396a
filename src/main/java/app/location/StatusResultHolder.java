/*
 * Adapts the Play services ResultHolder interface to a TaskCompletionSource, so that Status-based
 * results complete a Task with success or an ApiException.
 */
package app.location;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class StatusResultHolder implements BaseImplementation.ResultHolder {
    public final TaskCompletionSource source;

    public StatusResultHolder(TaskCompletionSource source) {
        // The source must be non-null; a null source fails at construction rather than when a
        // result arrives.
        Preconditions.checkNotNull(source);
        this.source = source;
    }

    @Override
    public final void setFailedResult(Status status) {
        if (status != null) {
            this.source.setException(new ApiException(status));
        }
    }

    @Override
    public final void setResult(Object resultObject) {
        Status status = (Status) resultObject;
        // Because the result value is null, a success status completes the task with null.
        TaskUtil.setResultOrApiException(status, null, this.source);
    }
}
