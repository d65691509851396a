/*
 * Drives the splash screen under Robolectric in two cases. In the first, a SIM country of "cn"
 * brings up a policy dialog that cannot be cancelled, and its positive button finishes the screen
 * without opening another. In the second, consent is already stored and the home screen starts
 * after a one-second wait. Each test builds the activity through its lifecycle with setup(), then
 * advances the main looper by hand, so posted and delayed work runs only when the test idles it.
 */
package com.calnevia.secure.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.fast.free.secure.unblock.vpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import state.AppStateHolder;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void inChinaThePolicyDialogCannotBeCancelledAndItsDismissFinishes() {
        // The SIM country is set before the activity is built, since setup() runs the lifecycle
        // that shows the dialog checked below.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("cn");
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(activity.isFinishing());
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        // Idling lets any work posted by the click run before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // A null next activity means the click finished the splash without starting any other
        // screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withConsentGivenTheHomeScreenOpensAfterOneSecond() {
        // Stored before the activity is built, so the consent path is taken when setup() runs.
        AppStateHolder.getInstance().getPreferences().setGdprAccepted(true);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Nothing has started at 900 ms and MainActivity has started by 1000 ms, so the delay
        // falls in that window of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
