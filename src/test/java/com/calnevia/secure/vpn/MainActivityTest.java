/*
 * Tests the home screen's drawer menu, forced-update dialog and premium button under Robolectric.
 * start opens MainActivity and runs a second of looper time. tap opens the drawer, chooses a menu
 * item through NavigationView's menu, checks the analytics log line and the timed close, and
 * returns the intent the item started. Tests that need a remote config set the remoteconfig.file
 * property and reinitialise DataProvider. The @After method clears that property and the test
 * billing state, so later tests start without either.
 */
package com.calnevia.secure.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.android.billingclient.api.TestBilling;
import com.calnevia.secure.vpn.dataprovider.DataProvider;
import com.calnevia.secure.vpn.ui.settings.SettingsActivity;
import com.calnevia.secure.vpn.ui.settings.about.AboutActivity;
import com.calnevia.secure.vpn.ui.user.AccountActivity;
import com.calnevia.secure.vpn.ui.user.SubscribeActivity;
import com.calnevia.secure.vpn.ui.web.WebViewActivity;
import com.fast.free.secure.unblock.vpn.R;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import state.AppStateHolder;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Holds the remote config file and deletes it after each test.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @After
    public void emptyTheStore() {
        TestBilling.reset();
        System.clearProperty("remoteconfig.file");
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The app's analytics start 1 s after the application.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /** Robolectric draws no frames: let a drawer's slide time pass and run its last frame. */
    private static void settle(DrawerLayout drawer) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Moves the drawer to where its slide animation would be after the elapsed second.
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the drawer, taps the item, and checks its logged click and the drawer closing 500 ms later. */
    private Intent tap(MainActivity activity, int item, String label) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        activity.findViewById(R.id.menu_button).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Cleared so the check below sees only the log lines from this item's click.
        ShadowLog.clear();
        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        // The analytics event is checked through the line it writes to the log under the
        // FirebaseAnalytics tag.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(l -> l.msg.equals("event menu_click {menu_click=" + label + "}")));
        // At 499 ms the drawer is still open; one more millisecond reaches the 500 ms delay, after
        // which it starts to close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        drawer.computeScroll();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Read after the close, from the shared application shadow, so it is the intent this item
        // started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void drawerItemsOpenTheirScreensLogTheClickAndCloseTheDrawer() {
        MainActivity activity = start();

        Intent chooser = tap(activity, R.id.share, "share");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the share intent itself in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(app.getString(R.string.share_text)));

        Intent family = tap(activity, R.id.family_apps, "family_apps");
        assertEquals(Intent.ACTION_VIEW, family.getAction());
        assertEquals(app.getString(R.string.family_apps_url), family.getDataString());

        Intent faq = tap(activity, R.id.faq, "faq");
        assertEquals(WebViewActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals(app.getString(R.string.setting_faq), faq.getStringExtra("title"));
        assertEquals("https://help.example/faq.html", faq.getStringExtra("url"));

        assertEquals(AboutActivity.class.getName(), tap(activity, R.id.about, "about").getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), tap(activity, R.id.settings, "settings").getComponent().getClassName());
    }

    /** A forced update asks at every start, within its interval too; cancelling it leaves the app. */
    @Test
    public void aForcedUpdateAsksAgainAtTheNextStart() throws Exception {
        File file = folder.newFile("remote-config.json");
        String update = "{\"enabled\":true,\"intervalSeconds\":3600,\"latestVersionCode\":999999,\"forceUpdate\":true}";
        // The update settings are stored as a JSON string under vpn_recent_app_version.
        Files.write(file.toPath(), new JSONObject().put("vpn_recent_app_version", update).toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("remoteconfig.file", file.getPath());
        // The property is set first so that this initialisation reads the new file.
        DataProvider.Companion.getInstance().initialize(app);

        MainActivity first = start();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The negative button cancels the update, which finishes the activity.
        DialogActionExtKt.getActionButton(dialog, WhichButton.NEGATIVE).performClick();
        assertTrue(first.isFinishing());
        start();
        // A different dialog object shows that the second start asked again, though the 3600 s
        // interval had not passed.
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
    }

    /**
     * A sandbox of its own (instrumentedPackages is part of its key, and SubscribeActivityTest's
     * purchase has the billing one): the purchase stays out of other tests.
     */
    @Test
    @Config(instrumentedPackages = {"com.calnevia.secure.vpn.billing", "billing"})
    public void premiumButtonOpensSubscribeWhenUnpaidAndAccountWhenPaid() {
        MainActivity activity = start();
        // No purchase yet, so the premium button opens the subscribe screen.
        activity.findViewById(R.id.premium_button).performClick();
        assertEquals(SubscribeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The plan bought is the purchase config's default product id.
        String plan = AppStateHolder.getInstance().getGlobalDataCache().getPurchaseConfig().getDefaultProductId();
        TestBilling.deliverPurchase(plan);
        // Idling lets the delivered purchase reach the billing code before the button is tapped
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.premium_button).performClick();
        assertEquals(AccountActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
