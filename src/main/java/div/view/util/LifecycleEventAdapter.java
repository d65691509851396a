/*
 * Bridges androidx lifecycle events to LifecycleEventHandler; once added to a Lifecycle with
 * addObserver, it receives each state transition.
 */
package div.view.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleEventAdapter implements LifecycleEventObserver {
    public final LifecycleEventHandler owner;

    public LifecycleEventAdapter(LifecycleEventHandler lifecycleEventHandler) {
        this.owner = lifecycleEventHandler;
    }

    /**
     * Passes the stored handler, the emitting LifecycleOwner and the event unchanged to the static
     * handleLifecycleEvent.
     */
    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        LifecycleEventHandler.handleLifecycleEvent(this.owner, source, event);
    }
}
