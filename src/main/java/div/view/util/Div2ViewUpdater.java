/*
 * Runnable wrapping a Div2View, so running or posting it calls the static Div2View.OooOoO with
 * that view.
 */
package div.view.util;

import com.yandex.div.core.view2.Div2View;

public final class Div2ViewUpdater implements Runnable {
    public final Div2View divView;

    public Div2ViewUpdater(Div2View div2View) {
        this.divView = div2View;
    }

    @Override
    public final void run() {
        Div2View.OooOoO(this.divView);
    }
}
