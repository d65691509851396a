/*
 * Stateless remote call, shared as a single instance, that completes the task with whatever zzA
 * returns from the connected zzaz client.
 */
package app.location;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LastLocationCall implements RemoteCall {
    public static final RemoteCall instance = new LastLocationCall();

    @Override
    public final void accept(Object target, Object source) {
        ((TaskCompletionSource) source).setResult(((zzaz) target).zzA());
    }
}
