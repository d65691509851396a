/*
 * Location-service callback that turns a reported status into a Boolean task: TRUE when the status
 * code is 0, and an ApiException otherwise.
 */
package app.location;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.internal.location.zzaa;
import com.google.android.gms.internal.location.zzah;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class StatusBooleanCallback extends zzah {
    public final TaskCompletionSource source;

    public StatusBooleanCallback(FusedLocationProviderClient client, TaskCompletionSource source) {
        this.source = source;
    }

    @Override
    public final void zzb(zzaa result) {
        Status status = result.getStatus();
        // A missing status is reported as an error with code 8 and an explanatory message, so the
        // task fails instead of staying pending.
        if (status == null) {
            this.source.trySetException(new ApiException(new Status(8, "Got null status from location service")));
        } else if (status.getStatusCode() == 0) {
            // Unlike the try variants used on the error paths, setResult throws if the task is
            // already complete.
            this.source.setResult(Boolean.TRUE);
        } else {
            this.source.trySetException(ApiExceptionUtil.fromStatus(status));
        }
    }

    @Override
    public final void zzc() {
    }
}
