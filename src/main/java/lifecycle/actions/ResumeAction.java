/*
 * Queued resume step that carries no data besides the helper and, when applied, calls onResume on
 * the helper's delegate.
 */
package lifecycle.actions;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;

    public final class ResumeAction implements LifecycleAction {
        public final DeferredLifecycleHelper helper;

        public ResumeAction(DeferredLifecycleHelper helper) {
            this.helper = helper;
        }

        @Override
        public final void apply(LifecycleDelegate delegate) {
            // The delegate is looked up at apply time, so whichever one the helper holds then is
            // resumed.
            this.helper.getDelegate().onResume();
        }

        @Override
        public final int getState() {
            return 5;
        }
    }
