/*
 * Opens the account screen for a user with no purchase. It checks the free-account label, the
 * hidden manage button and expiry section, the password field's show and hide toggle, and that
 * subscribing starts SubscribeActivity.
 */
package com.calnevia.secure.vpn.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.fast.free.secure.unblock.vpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.utils.ComponentInitializer;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    @Test
    public void unpaidAccountIsFreeAndOffersSubscribe() {
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();

        assertEquals(activity.getString(R.string.free_account),
                ((TextView) activity.findViewById(R.id.account_type_text)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.manage_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.expiry_section).getVisibility());
        TextView password = activity.findViewById(R.id.password_field);
        // The field starts filled with the password held by ComponentInitializer's shared
        // instance.
        assertEquals(ComponentInitializer.instance.getPassword(), password.getText().toString());
        // The starting input type is kept so the second click can be checked to restore exactly
        // that type, not just some other hidden one.
        int hidden = password.getInputType();
        password.performClick();
        // One click switches the field to a visible-password text type, and the next click
        // switches it back.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        password.performClick();
        assertEquals(hidden, password.getInputType());

        activity.findViewById(R.id.subscribe_button).performClick();
        assertEquals(SubscribeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
