/*
 * Queued start step that carries no data besides the helper and, when applied, calls onStart on
 * the helper's delegate.
 */
package lifecycle.actions;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;

    public final class StartAction implements LifecycleAction {
        public final DeferredLifecycleHelper helper;

        public StartAction(DeferredLifecycleHelper helper) {
            this.helper = helper;
        }

        @Override
        public final void apply(LifecycleDelegate delegate) {
            // The delegate is looked up at apply time, so whichever one the helper holds then is
            // started.
            this.helper.getDelegate().onStart();
        }

        @Override
        public final int getState() {
            return 4;
        }
    }
