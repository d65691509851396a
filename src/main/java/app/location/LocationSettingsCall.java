/*
 * Remote call that submits a LocationSettingsRequest to the connected zzaz client; a
 * LocationSettingsResultHolder completes the caller's task.
 */
package app.location;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LocationSettingsCall implements RemoteCall {
    public final LocationSettingsRequest request;

    public LocationSettingsCall(LocationSettingsRequest request) {
        this.request = request;
    }

    /**
     * The third argument to zzL is always null here.
     */
    @Override
    public final void accept(Object target, Object source) {
        ((zzaz) target).zzL(this.request, new LocationSettingsResultHolder((TaskCompletionSource) source), null);
    }
}
