/*
 * Remote call that gives a PendingIntent to zzG on the connected zzaz client and completes the
 * task from the reported status through a StatusTaskCallback.
 */
package app.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RemoveLocationUpdatesCall implements RemoteCall {
    public final PendingIntent intent;

    public RemoveLocationUpdatesCall(PendingIntent intent) {
        this.intent = intent;
    }

    @Override
    public final void accept(Object target, Object source) {
        ((zzaz) target).zzG(this.intent, new StatusTaskCallback((TaskCompletionSource) source));
    }
}
