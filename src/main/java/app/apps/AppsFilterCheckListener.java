package app.apps;

import android.widget.CompoundButton;

import com.calnevia.secure.vpn.ui.appsfilter.AppsFilterActivity;

/**
 * Forwards each switch change and its new checked state to the captured activity's
 * applySwitchChange.
 */
public final class AppsFilterCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AppsFilterActivity activity;

    public AppsFilterCheckListener(AppsFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.activity.applySwitchChange(compoundButton, isChecked);
    }
}
