/*
 * Remote call that passes a PendingIntent to zzx on the connected zzaz client and completes the
 * caller's task from the result through a TaskResultHolder.
 */
package app.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RemoveActivityUpdatesCall implements RemoteCall {
    public final PendingIntent intent;

    public RemoveActivityUpdatesCall(PendingIntent intent) {
        this.intent = intent;
    }

    @Override
    public final void accept(Object target, Object source) {
        ((zzaz) target).zzx(this.intent, new TaskResultHolder((TaskCompletionSource) source));
    }
}
