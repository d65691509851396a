package com.calnevia.secure.vpn.ui.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.calnevia.secure.vpn.billing.BillingManager;
import com.fast.free.secure.unblock.vpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import state.AppStateHolder;

@RunWith(RobolectricTestRunner.class)
public class SubscribeActivityTest {
    @Test
    public void aPlanThatDidNotLoadIsReportedAndBuysNothing() {
        SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        View monthly = activity.findViewById(R.id.layout_monthly);
        View yearly = activity.findViewById(R.id.layout_yearly);
        boolean monthlyDefault = AppStateHolder.getInstance().getGlobalDataCache().getPurchaseConfig()
                .getDefaultProductId().contains("30days");
        assertTrue(monthlyDefault ? monthly.isSelected() : yearly.isSelected());

        // The billing stand-in returns no plans, so the tap finds none to buy.
        monthly.performClick();
        assertTrue(monthly.isSelected());
        assertTrue(ShadowToast.getLatestToast() != null || ShadowDialog.getLatestDialog() != null);
        assertFalse(BillingManager.Companion.getInstance().isVip());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
