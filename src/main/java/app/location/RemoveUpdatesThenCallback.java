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
        FusedLocationProviderClient fusedLocationProviderClient = this.client;
        CancellableCall cancellableCall = this.registration;
        LocationCallback locationCallback = this.callback;
        ActionCallback actionCallback = this.action;
        // Deactivating first makes a CancellableCall that checks isActive, such as
        // ListenerRegistrationCall, do nothing if it runs after this point.
        cancellableCall.deactivate(false);
        fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        // action is optional. When it is null, nothing follows the removal.
        if (actionCallback != null) {
            actionCallback.onComplete();
        }
    }
}
