/*
 * Binder-side status callback that completes a Task from the Status the remote service reports.
 */
package app.location;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ActivityRecognitionStatusCallback extends IStatusCallback.Stub {
    public final TaskCompletionSource source;

    public ActivityRecognitionStatusCallback(ActivityRecognitionClient client, TaskCompletionSource source) {
        this.source = source;
    }

    @Override
    public final void onResult(Status status) {
        // A successful status completes the task with a null result; any other status fails it
        // with an ApiException.
        TaskUtil.setResultOrApiException(status, this.source);
    }
}
