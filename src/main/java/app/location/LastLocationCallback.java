/*
 * One-shot location callback: the first location result completes the task with its last location,
 * and the callback then unregisters itself.
 */
package app.location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LastLocationCallback extends LocationCallback {
    public final FusedLocationProviderClient client;
    public final TaskCompletionSource completionSource;

    public LastLocationCallback(FusedLocationProviderClient client, TaskCompletionSource completionSource) {
        this.client = client;
        this.completionSource = completionSource;
    }

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        // trySetResult does not throw if a later delivery arrives after the task is complete; only
        // the first result counts.
        this.completionSource.trySetResult(locationResult.getLastLocation());
        // Removing updates after setting the result stops further deliveries to this callback.
        this.client.removeLocationUpdates(this);
    }

    /**
     * Availability changes are ignored; the task waits for an actual location.
     */
    @Override
    public final void onLocationAvailability(LocationAvailability locationAvailability) {
    }
}
