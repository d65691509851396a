/*
 * Completion action that deactivates a pending registration call, removes location updates for a
 * callback, and then runs an optional follow-up action.
 */
package app.location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;

public final class RemoveUpdatesThenCallback implements ActionCallback {
    public final FusedLocationProviderClient client;
    public final CancellableCall registration;
    public final LocationCallback callback;
    public final ActionCallback action;

    public RemoveUpdatesThenCallback(FusedLocationProviderClient client, CancellableCall registration, LocationCallback callback, ActionCallback action) {
        this.client = client;
        this.registration = registration;
        this.callback = callback;
        this.action = action;
    }

    @Override
    public final void onComplete() {
        // Deactivating first means that a CancellableCall subclass which checks isActive, such as
        // ListenerRegistrationCall, skips its work if it runs afterwards.
        this.registration.deactivate(false);
        this.client.removeLocationUpdates(this.callback);
        // The follow-up action may be null, in which case only the cleanup runs.
        if (this.action != null) {
            this.action.onComplete();
        }
    }
}
