/*
 * Base remote call with a one-way active flag. Once the call is deactivated, subclasses can check
 * isActive and skip their work.
 */
package app.location;

import com.google.android.gms.common.api.internal.RemoteCall;

public abstract class CancellableCall implements RemoteCall {
    public boolean active = true;

    public CancellableCall() {
    }

    public final boolean isActive() {
        return this.active;
    }

    public final void deactivate(boolean deactivate) {
        this.active = false;
    }
}
