/*
 * Remote call that forwards a current-location request to the FusedLocationProviderClient's
 * OooO0o0 method, along with the connected zzaz client and the task source.
 */
package app.location;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.internal.location.zzba;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class CurrentLocationCall implements RemoteCall {
    public final FusedLocationProviderClient client;
    /**
     * Passed unchanged to OooO0o0 together with the request; this class never checks the token
     * itself.
     */
    public final CancellationToken cancellationToken;
    public final zzba request;

    public CurrentLocationCall(FusedLocationProviderClient client, CancellationToken token, zzba request) {
        this.client = client;
        this.cancellationToken = token;
        this.request = request;
    }

    @Override
    public final void accept(Object target, Object source) {
        this.client.OooO0o0(this.cancellationToken, this.request, (zzaz) target, (TaskCompletionSource) source);
    }
}
