/*
 * Remote call that hands a PendingIntent to zzu on the connected zzaz client; a StatusResultHolder
 * turns the reported Status into task success or an ApiException.
 */
package app.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RemoveGeofencesCall implements RemoteCall {
    public final PendingIntent intent;

    public RemoveGeofencesCall(PendingIntent intent) {
        this.intent = intent;
    }

    @Override
    public final void accept(Object target, Object source) {
        ((zzaz) target).zzu(this.intent, new StatusResultHolder((TaskCompletionSource) source));
    }
}
