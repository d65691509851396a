/*
 * Turns a service reply made of a Status and a zzc result into the outcome of a pending task,
 * which ends with either an AppSetIdInfo or an API exception.
 */
package appset.client;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.appset.zzc;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.appset.zze;
import com.google.android.gms.internal.appset.zzp;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class AppSetIdCallback extends zze {
    /** Completed with the app set ID info or the API error. */
    public final TaskCompletionSource<AppSetIdInfo> taskCompletionSource;

    public AppSetIdCallback(
            zzp client,
            TaskCompletionSource<AppSetIdInfo> newTaskCompletionSource) {
        this.taskCompletionSource = newTaskCompletionSource;
    }

    @Override
    public final void zzb(Status status, zzc result) {
        // A null result gives a null value, so the status alone decides the outcome; otherwise
        // AppSetIdInfo is built from result.zzb() then result.zza(), in that argument order.
        TaskUtil.setResultOrApiException(status, result == null ? null
                : new AppSetIdInfo(result.zzb(), result.zza()), this.taskCompletionSource);
    }
}
