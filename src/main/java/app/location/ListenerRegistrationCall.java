/*
 * Remote call that unregisters a location listener by its key and reports the outcome as a Boolean
 * task result through StatusBooleanCallback. It does nothing once deactivated through
 * CancellableCall.
 */
package app.location;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ListenerRegistrationCall extends CancellableCall {
    public final FusedLocationProviderClient client;
    public final ListenerHolder listenerHolder;

    public ListenerRegistrationCall(FusedLocationProviderClient client, ListenerHolder listenerHolder) {
        this.client = client;
        this.listenerHolder = listenerHolder;
    }

    @Override
    public final void accept(Object target, Object source) {
        zzaz locationClient = (zzaz) target;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) source;
        // When the call has been deactivated, no removal is sent and this method does not complete
        // the task.
        if (isActive()) {
            StatusBooleanCallback statusBooleanCallback = new StatusBooleanCallback(this.client, taskCompletionSource);
            try {
                ListenerHolder.ListenerKey listenerKey = this.listenerHolder.getListenerKey();
                // A holder without a key gives nothing to remove, so no request is made.
                if (listenerKey != null) {
                    locationClient.zzH(listenerKey, statusBooleanCallback);
                }
            } catch (RuntimeException e) {
                taskCompletionSource.trySetException(e);
            }
        }
    }
}
