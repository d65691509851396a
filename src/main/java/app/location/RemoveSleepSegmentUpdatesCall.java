/*
 * Remote call that passes a request id and a PendingIntent to zzq on the connected zzaz client.
 */
package app.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RemoveSleepSegmentUpdatesCall implements RemoteCall {
    public final long requestId;
    public final PendingIntent intent;

    public RemoveSleepSegmentUpdatesCall(long requestId, PendingIntent intent) {
        this.requestId = requestId;
        this.intent = intent;
    }

    /**
     * The task succeeds with null as soon as zzq returns. If zzq throws, setResult is skipped and
     * the exception propagates out of accept.
     */
    @Override
    public final void accept(Object target, Object source) {
        ((zzaz) target).zzq(this.requestId, this.intent);
        ((TaskCompletionSource) source).setResult(null);
    }
}
