package lifecycle.actions;

import com.google.android.gms.dynamic.LifecycleDelegate;

    /**
     * A lifecycle call recorded so it can be replayed on a delegate later.
     */
    public interface LifecycleAction {
       void apply(LifecycleDelegate delegate);
       // Lifecycle state the action brings the delegate to (0 inflate, 1 create, 2 view, 4 start, 5 resume).
       int getState();
    }
