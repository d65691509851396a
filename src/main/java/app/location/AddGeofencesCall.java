/*
 * Remote call that passes a geofencing request and its PendingIntent to the connected zzaz client,
 * completing the caller's task through a TaskResultHolder.
 */
package app.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class AddGeofencesCall implements RemoteCall {
    public final GeofencingRequest request;
    public final PendingIntent intent;

    public AddGeofencesCall(GeofencingRequest request, PendingIntent intent) {
        this.request = request;
        this.intent = intent;
    }

    /**
     * The framework supplies the connected client as target and the task source as source. Any
     * other types make the casts throw ClassCastException.
     */
    @Override
    public final void accept(Object target, Object source) {
        ((zzaz) target).zzv(this.request, this.intent, new TaskResultHolder((TaskCompletionSource) source));
    }
}
