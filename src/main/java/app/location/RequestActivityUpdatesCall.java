/*
 * Remote call that passes a PendingIntent to zzs on the connected zzaz client; a
 * StatusResultHolder completes the task from the reported Status.
 */
package app.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RequestActivityUpdatesCall implements RemoteCall {
    public final PendingIntent intent;

    public RequestActivityUpdatesCall(PendingIntent intent) {
        this.intent = intent;
    }

    @Override
    public final void accept(Object target, Object source) {
        ((zzaz) target).zzs(this.intent, new StatusResultHolder((TaskCompletionSource) source));
    }
}
