/*
 * Exercises the subscription screen against the TestBilling store, whose product list is filled
 * per test and emptied after each one. productId finds a plan id in the app's purchase config by
 * its period marker, so tests name plans by period rather than by id. One test loads no products
 * and checks that a tap reports a problem and buys nothing. The other loads two plans, checks the
 * shown name and yearly saving, delivers a purchase by hand, and then sees the user as VIP on the
 * account screen.
 */
package com.calnevia.secure.vpn.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.TestBilling;
import com.calnevia.secure.vpn.billing.BillingManager;
import com.fast.free.secure.unblock.vpn.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import state.AppStateHolder;

@RunWith(RobolectricTestRunner.class)
public class SubscribeActivityTest {
    /**
     * Returns the first configured id that contains the period and is not a free-trial variant.
     * With no match, it fails with the full id list in the message.
     */
    private static String productId(String period) {
        List<String> ids = AppStateHolder.getInstance().getGlobalDataCache().getPurchaseConfig().getProductIds();
        for (String id : ids) {
            if (id.contains(period) && !id.contains("free_trial")) {
                return id;
            }
        }
        throw new AssertionError("no " + period + " plan in " + ids);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @After
    public void emptyTheStore() {
        // Without this, products and purchases added by one test would be seen by the next
        // SubscribeActivity built.
        TestBilling.reset();
    }

    @Test
    public void aPlanThatDidNotLoadIsReportedAndBuysNothing() {
        SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View monthly = activity.findViewById(R.id.layout_monthly);
        View yearly = activity.findViewById(R.id.layout_yearly);
        // The initially selected plan follows the config's default product id. A default
        // containing 30days means the monthly row starts selected; otherwise the yearly one does.
        boolean monthlyDefault = AppStateHolder.getInstance().getGlobalDataCache().getPurchaseConfig()
                .getDefaultProductId().contains("30days");
        assertTrue(monthlyDefault ? monthly.isSelected() : yearly.isSelected());

        // The billing stand-in returns no plans, so the tap finds none to buy.
        monthly.performClick();
        assertTrue(monthly.isSelected());
        // Either a toast or a dialog counts as the report, so the check does not depend on which
        // one the screen uses.
        assertTrue(ShadowToast.getLatestToast() != null || ShadowDialog.getLatestDialog() != null);
        assertFalse(BillingManager.Companion.getInstance().isVip());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Its own sandbox (instrumentedPackages is part of the key): the purchase stays out of other tests. */
    @Test
    @Config(instrumentedPackages = "com.calnevia.secure.vpn.billing")
    public void onlyATestsOwnPurchaseMakesTheUserVip() {
        String monthlyId = productId("30days");
        // Products must be added before the activity is built, because it queries them during
        // setup and the idle that follows delivers the answer.
        TestBilling.addProduct(monthlyId, "Monthly", "USD", 9_990_000L);
        TestBilling.addProduct(productId("365days"), "Yearly", "USD", 59_990_000L);
        SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Monthly", text(activity, R.id.tv_monthly_name));
        // The expected saving follows from the two prices. 59,990,000 against 12 × 9,990,000 =
        // 119,880,000 is about 50.04%, a saving of about 49.96%, which the screen is expected to
        // show as 49%.
        assertEquals(activity.getString(R.string.des_price_save, "49%"), text(activity, R.id.tv_yearly_save));

        // The store takes no payment: the tap buys nothing.
        activity.findViewById(R.id.layout_monthly).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BillingManager.Companion.getInstance().isVip());

        // A purchase arrives only when the test delivers one, so VIP status is tied to this call
        // and not to the tap before it.
        TestBilling.deliverPurchase(monthlyId);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BillingManager.Companion.getInstance().isVip());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A new account screen reads the VIP state when it is created. It now shows the VIP label,
        // the expiry section with a non-empty date, and the manage button.
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        assertEquals(account.getString(R.string.vip_account), text(account, R.id.account_type_text));
        assertEquals(View.VISIBLE, account.findViewById(R.id.expiry_section).getVisibility());
        assertEquals(View.VISIBLE, account.findViewById(R.id.manage_button).getVisibility());
        assertFalse(text(account, R.id.expiry_text).isEmpty());
    }
}
