/*
 * Cancellation listener that removes location updates for one callback when its CancellationToken
 * is cancelled, so a cancelled request stops receiving locations.
 */
package app.location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.tasks.OnTokenCanceledListener;

public final class CancelLocationUpdatesListener implements OnTokenCanceledListener {
    public final FusedLocationProviderClient client;
    public final LocationCallback callback;

    public CancelLocationUpdatesListener(FusedLocationProviderClient client, LocationCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final void onCanceled() {
        this.client.removeLocationUpdates(this.callback);
    }
}
