/*
 * Adapts DivViewHolder.createProgressView to ViewSupplier: each getView call passes the stored
 * holder to that static factory and returns its view.
 */
package div.view.util;

import android.view.View;

import views.ViewSupplier;

public final class ProgressViewProvider implements ViewSupplier {
    public final DivViewHolder host;

    public ProgressViewProvider(DivViewHolder divViewHolder) {
        this.host = divViewHolder;
    }

    @Override
    public final View getView() {
        return DivViewHolder.createProgressView(this.host);
    }
}
