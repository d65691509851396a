/*
 * Queued inflate step that holds an activity and two bundles and, when applied, calls onInflate on
 * the helper's delegate with them in the order activity, bundle, extras.
 */
package lifecycle.actions;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;

    public final class InflateAction implements LifecycleAction {
        public final DeferredLifecycleHelper helper;
        public final Activity activity;
        public final Bundle bundle;
        public final Bundle extras;

        /**
         * All four values are stored as given with no null checks, so a null activity or bundle
         * reaches onInflate unchanged.
         */
        public InflateAction(DeferredLifecycleHelper helper, Activity activity, Bundle bundle, Bundle extras) {
            this.helper = helper;
            this.activity = activity;
            this.bundle = bundle;
            this.extras = extras;
        }

        @Override
        public final void apply(LifecycleDelegate delegate) {
            this.helper.getDelegate().onInflate(this.activity, this.bundle, this.extras);
        }

        @Override
        public final int getState() {
            return 0;
        }
    }
