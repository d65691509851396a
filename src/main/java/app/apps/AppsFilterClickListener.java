package app.apps;

import android.view.View;

import com.calnevia.secure.vpn.ui.appsfilter.AppsFilterActivity;

/**
 * Click listener that forwards the clicked view to the captured activity's onBackClick.
 */
public final class AppsFilterClickListener implements View.OnClickListener {
    public final AppsFilterActivity activity;

    public AppsFilterClickListener(AppsFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackClick(view);
    }
}
