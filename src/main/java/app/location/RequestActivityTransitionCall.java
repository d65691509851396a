/*
 * Remote call that submits an ActivityTransitionRequest with its PendingIntent to zzr on the
 * connected zzaz client. A StatusResultHolder then completes the caller's task with success or
 * with an ApiException built from the reported Status.
 */
package app.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RequestActivityTransitionCall implements RemoteCall {
    public final ActivityTransitionRequest request;
    public final PendingIntent intent;

    public RequestActivityTransitionCall(ActivityTransitionRequest request, PendingIntent intent) {
        this.request = request;
        this.intent = intent;
    }

    @Override
    public final void accept(Object target, Object source) {
        ((zzaz) target).zzr(this.request, this.intent, new StatusResultHolder((TaskCompletionSource) source));
    }
}
