/*
 * Adapts DivViewHolder.createButtonView to ViewSupplier: each getView call passes the stored
 * holder to that static factory and returns its view.
 */
package div.view.util;

import android.view.View;

import views.ViewSupplier;

public final class ButtonViewProvider implements ViewSupplier {
    public final DivViewHolder host;

    public ButtonViewProvider(DivViewHolder divViewHolder) {
        this.host = divViewHolder;
    }

    @Override
    public final View getView() {
        return DivViewHolder.createButtonView(this.host);
    }
}
