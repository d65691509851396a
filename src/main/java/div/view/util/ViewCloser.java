/*
 * Ties one view to its ViewTracker as a CloseableResource; close hands both to
 * ViewTracker.closeView, so closing this handle acts on that single view.
 */
package div.view.util;

import android.view.View;

import div.action.CloseableResource;

public final class ViewCloser implements CloseableResource {
    public final ViewTracker owner;
    public final View view;

    public ViewCloser(ViewTracker viewTracker, View view) {
        this.owner = viewTracker;
        this.view = view;
    }

    @Override
    public final void close() {
        ViewTracker.closeView(this.owner, this.view);
    }
}
