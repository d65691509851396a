/*
 * Queued create step: when applied, it calls onCreate on the helper's current delegate with the
 * saved state captured at construction.
 */
package lifecycle.actions;

import android.os.Bundle;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;

    public final class CreateAction implements LifecycleAction {
        public final DeferredLifecycleHelper helper;
        public final Bundle savedState;

        public CreateAction(DeferredLifecycleHelper helper, Bundle savedState) {
            this.helper = helper;
            this.savedState = savedState;
        }

        @Override
        public final void apply(LifecycleDelegate delegate) {
            // The delegate is read from the helper when the action runs, not when it was queued.
            this.helper.getDelegate().onCreate(this.savedState);
        }

        @Override
        public final int getState() {
            return 1;
        }
    }
