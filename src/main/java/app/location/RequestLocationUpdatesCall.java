/*
 * Remote call that forwards a location-update request and its PendingIntent to the
 * FusedLocationProviderClient's OooO0OO method, together with the connected zzaz client and the
 * task source. All further work, including completing the task, is left to that method.
 */
package app.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.internal.location.zzba;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RequestLocationUpdatesCall implements RemoteCall {
    public final FusedLocationProviderClient client;
    public final zzba request;
    public final PendingIntent intent;

    public RequestLocationUpdatesCall(FusedLocationProviderClient client, zzba request, PendingIntent intent) {
        this.client = client;
        this.request = request;
        this.intent = intent;
    }

    @Override
    public final void accept(Object target, Object source) {
        this.client.OooO0OO(this.request, this.intent, (zzaz) target, (TaskCompletionSource) source);
    }
}
