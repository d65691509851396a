/*
 * Forwards each ViewTreeObserver global-layout callback to LayoutHost.handleGlobalLayout for the
 * stored host; it fires only while registered on a tree observer.
 */
package div.view.util;

import android.view.ViewTreeObserver;

public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LayoutHost owner;

    public GlobalLayoutListener(LayoutHost layoutHost) {
        this.owner = layoutHost;
    }

    @Override
    public final void onGlobalLayout() {
        LayoutHost.handleGlobalLayout(this.owner);
    }
}
