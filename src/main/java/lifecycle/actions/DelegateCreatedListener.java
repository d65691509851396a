/*
 * Runs when the deferred delegate is created: it passes the delegate to OooO0OO, applies each
 * action in the list OooO0O0 returns, in list order, to the value of OooO00o, then empties that
 * list and passes null to OooO0Oo.
 */
package lifecycle.actions;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;

    public final class DelegateCreatedListener implements OnDelegateCreatedListener {
        public final DeferredLifecycleHelper helper;

        public DelegateCreatedListener(DeferredLifecycleHelper helper2) {
            this.helper = helper2;
        }

        @Override
        public final void onDelegateCreated(LifecycleDelegate delegate) {
            DeferredLifecycleHelper.OooO0OO(this.helper, delegate);
            // Replay the actions queued before the delegate existed.
            for (Object lifecycleAction : DeferredLifecycleHelper.OooO0O0(this.helper)) {
                ((LifecycleAction) lifecycleAction).apply(DeferredLifecycleHelper.OooO00o(this.helper));
            }
            // Clearing after the loop rather than inside it keeps the list unchanged while it is
            // being iterated.
            DeferredLifecycleHelper.OooO0O0(this.helper).clear();
            DeferredLifecycleHelper.OooO0Oo(this.helper, null);
        }
    }
