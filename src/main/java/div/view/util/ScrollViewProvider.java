/*
 * Adapts DivViewHolder.createScrollView to ViewSupplier: each getView call passes the stored
 * holder to that static factory and returns its view.
 */
package div.view.util;

import android.view.View;

import views.ViewSupplier;

public final class ScrollViewProvider implements ViewSupplier {
    public final DivViewHolder host;

    public ScrollViewProvider(DivViewHolder divViewHolder) {
        this.host = divViewHolder;
    }

    @Override
    public final View getView() {
        return DivViewHolder.createScrollView(this.host);
    }
}
