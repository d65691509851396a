/*
 * Remote call that hands a Location to zzJ on the connected zzaz client.
 */
package app.location;

import android.location.Location;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class SetLocationCall implements RemoteCall {
    public final Location location;

    public SetLocationCall(Location location) {
        this.location = location;
    }

    /**
     * Success with a null result is set right after zzJ returns; if zzJ throws, the task is not
     * completed here.
     */
    @Override
    public final void accept(Object target, Object source) {
        ((zzaz) target).zzJ(this.location);
        ((TaskCompletionSource) source).setResult(null);
    }
}
