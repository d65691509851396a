/*
 * Remote call that delegates a flush to the client's OooO0o method, handing it the connected zzaz
 * client and the task source to complete.
 */
package app.location;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class FlushLocationsCall implements RemoteCall {
    public final FusedLocationProviderClient client;

    public FlushLocationsCall(FusedLocationProviderClient client) {
        this.client = client;
    }

    @Override
    public final void accept(Object target, Object source) {
        this.client.OooO0o((zzaz) target, (TaskCompletionSource) source);
    }
}
