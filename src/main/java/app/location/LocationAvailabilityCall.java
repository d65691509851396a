/*
 * Stateless, single-instance remote call that invokes zzK on the zzaz client and completes the
 * task from the reported status through StatusTaskCallback.
 */
package app.location;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LocationAvailabilityCall implements RemoteCall {
    public static final RemoteCall instance = new LocationAvailabilityCall();

    @Override
    public final void accept(Object target, Object source) {
        ((zzaz) target).zzK(new StatusTaskCallback((TaskCompletionSource) source));
    }
}
