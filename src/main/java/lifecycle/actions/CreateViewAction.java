/*
 * Queued view-creation step: when applied, it asks the helper's delegate for a view built from the
 * stored inflater, container and saved state, and makes that view the frame layout's only child.
 */
package lifecycle.actions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;

    public final class CreateViewAction implements LifecycleAction {
        public final DeferredLifecycleHelper helper;
        public final FrameLayout layout;
        public final LayoutInflater inflater;
        public final ViewGroup container;
        public final Bundle savedState;

        public CreateViewAction(DeferredLifecycleHelper helper, FrameLayout layout, LayoutInflater inflater, ViewGroup container, Bundle savedState) {
            this.helper = helper;
            this.layout = layout;
            this.inflater = inflater;
            this.container = container;
            this.savedState = savedState;
        }

        @Override
        public final void apply(LifecycleDelegate delegate) {
            // Clearing first means applying the step again replaces the old view instead of
            // stacking a second one.
            this.layout.removeAllViews();
            // If the returned view already has a parent, addView throws, so the delegate must
            // return a view not attached elsewhere.
            this.layout.addView(this.helper.getDelegate().onCreateView(this.inflater, this.container, this.savedState));
        }

        @Override
        public final int getState() {
            return 2;
        }
    }
