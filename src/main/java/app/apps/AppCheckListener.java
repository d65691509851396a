/*
 * Routes each switch change to AppsFilterAdapter.ViewHolder.handleCheckChanged, with the row's
 * holder, app item and filter captured at construction.
 */
package app.apps;

import android.widget.CompoundButton;

import app.common.ClickListener;

public final class AppCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AppsFilterAdapter.ViewHolder holder;
    public final AppItem item;
    public final ClickListener filter;

    public AppCheckListener(AppsFilterAdapter.ViewHolder holder, AppItem item, ClickListener filter) {
        this.holder = holder;
        this.item = item;
        this.filter = filter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The captured holder, item and filter are passed first, followed by the button and its
        // new checked state.
        AppsFilterAdapter.ViewHolder.handleCheckChanged(this.holder, this.item, this.filter, compoundButton, isChecked);
    }
}
