/*
 * Location-service callback that completes a Task from the reported status. Subclasses may
 * override the empty zzc hook, as ActionStatusCallback does.
 */
package app.location;

import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.location.zzaa;
import com.google.android.gms.internal.location.zzah;
import com.google.android.gms.tasks.TaskCompletionSource;

public class StatusTaskCallback extends zzah {
    public final TaskCompletionSource source;

    public StatusTaskCallback(TaskCompletionSource source) {
        this.source = source;
    }

    @Override
    public final void zzb(zzaa result) {
        TaskUtil.setResultOrApiException(result.getStatus(), this.source);
    }

    @Override
    public void zzc() {
    }
}
