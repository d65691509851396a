/*
 * Adapts DivViewHolder.createHeaderView to ViewSupplier: each getView call passes the stored
 * holder to that static factory and returns its view.
 */
package div.view.util;

import android.view.View;

import views.ViewSupplier;

public final class HeaderViewProvider implements ViewSupplier {
    public final DivViewHolder host;

    public HeaderViewProvider(DivViewHolder divViewHolder) {
        this.host = divViewHolder;
    }

    @Override
    public final View getView() {
        return DivViewHolder.createHeaderView(this.host);
    }
}
