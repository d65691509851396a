package app.apps;

import android.view.View;

import com.calnevia.secure.vpn.ui.appsfilter.AppsFilterActivity;

/**
 * Click listener that forwards the clicked view and the captured activity to
 * AppsFilterActivity.handleBackClick.
 */
public final class AppsFilterClickListener implements View.OnClickListener {
    public final AppsFilterActivity activity;

    public AppsFilterClickListener(AppsFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AppsFilterActivity.handleBackClick(this.activity, view);
    }
}
