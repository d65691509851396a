/*
 * Drives the Settings activity and the screens reached from it under Robolectric. It checks that
 * each row starts the right activity, that a repair result and the dark-mode choice are handled,
 * and that each sub-screen shows its title and closes on back. assertOpens clicks a row and reads
 * the next started intent from the activity's shadow, so rows are checked one click at a time.
 * assertTitleAndBack reads the toolbar title and taps its back view. Night mode is a process-wide
 * AppCompat default, so it is reset after every test.
 */
package com.calnevia.secure.vpn.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.calnevia.secure.vpn.ui.security.SecurityActivity;
import com.calnevia.secure.vpn.ui.settings.about.AboutActivity;
import com.calnevia.secure.vpn.ui.settings.language.LanguageActivity;
import com.calnevia.secure.vpn.ui.settings.protocols.ProtocolsActivity;
import com.calnevia.secure.vpn.ui.settings.repair.RepairServerActivity;
import com.calnevia.secure.vpn.ui.speedtest.SpeedTestActivity;
import com.calnevia.secure.vpn.ui.web.WebViewActivity;
import com.fast.free.secure.unblock.vpn.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import state.AppStateHolder;

/** The drawer's Settings screen and the screens that only it opens. */

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @After
    public void resetNightMode() {
        // The default night mode is static and outlives the activity, so without this reset a test
        // that chose dark mode would leave MODE_NIGHT_YES set for whichever test runs next.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /**
     * Title and back are looked up inside the toolbar view, not the whole layout, so an id reused
     * elsewhere on the screen cannot match. isFinishing becoming true shows that the back view
     * finishes the activity.
     */
    private static void assertTitleAndBack(Activity activity, int titleRes) {
        TextView title = activity.findViewById(R.id.toolbar).findViewById(R.id.title);
        assertEquals(activity.getString(titleRes), title.getText().toString());
        activity.findViewById(R.id.toolbar).findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * getNextStartedActivity takes the oldest unread start from the shadow's record, so each call
     * must follow its own click. If a row started nothing, the call yields null and the test fails
     * with an exception rather than a mismatch.
     */
    private static void assertOpens(Activity activity, int row, Class<?> screen) {
        activity.findViewById(row).performClick();
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsRowsOpenTheirScreensAndNightModeIsSavedAndApplied() {
        // setup takes the activity through create, start, resume and visible, so the rows are laid
        // out and clickable before any of them is tapped.
        Activity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertOpens(activity, R.id.language_item, LanguageActivity.class);
        assertOpens(activity, R.id.protocols_item, ProtocolsActivity.class);
        assertOpens(activity, R.id.repair_item, RepairServerActivity.class);
        assertOpens(activity, R.id.speed_test_item, SpeedTestActivity.class);
        assertOpens(activity, R.id.security_item, SecurityActivity.class);
        assertOpens(activity, R.id.about_item, AboutActivity.class);

        // A successful repair comes back as RESULT_OK with "result" = true.
        shadowOf(activity).receiveResult(new Intent(activity, RepairServerActivity.class),
                Activity.RESULT_OK, new Intent().putExtra("result", true));
        // receiveResult delivers the reply straight to the activity's result handler with no
        // repair screen running, so the toast can only come from how Settings reads that reply.
        assertEquals(activity.getString(R.string.repair_success), ShadowToast.getTextOfLatestToast());

        // One tap must both store the choice and apply it. The stored value is checked to be 2 and
        // the AppCompat default to be MODE_NIGHT_YES, so a handler that did only one of these
        // fails.
        activity.findViewById(R.id.night_mode_dark).performClick();
        assertEquals(2, AppStateHolder.getInstance().getSettings().getNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void languageChoiceSavesItsCode() {
        Activity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.language_list);
        // The RecyclerView binds its rows on a later main-looper pass. Without this idle, the view
        // holder looked up for position 1 would be null.
        shadowOf(Looper.getMainLooper()).idle();

        // Row 1 is Deutsch.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The relaunch runs 300 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // The code is read back through the shared app state after the delayed relaunch has run,
        // so it checks what was saved, not what the screen shows.
        assertEquals("de", AppStateHolder.getInstance().getPreferences().getLanguageCode());
    }

    @Test
    public void protocolsShowsItsTitleAndBackFinishes() {
        // Each of these three tests builds its screen directly, without going through Settings,
        // and passes the title resource it expects.
        assertTitleAndBack(Robolectric.buildActivity(ProtocolsActivity.class).setup().get(),
                R.string.setting_protocols);
    }

    @Test
    public void securityTestShowsItsTitleAndBackFinishes() {
        assertTitleAndBack(Robolectric.buildActivity(SecurityActivity.class).setup().get(),
                R.string.network_tools_secure_test);
    }

    @Test
    public void speedTestShowsItsTitleAndBackFinishes() {
        assertTitleAndBack(Robolectric.buildActivity(SpeedTestActivity.class).setup().get(),
                R.string.network_tools_speed_test);
    }

    @Test
    public void aboutShowsTheVersionAndOpensThePrivacyPolicy() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's package manager holds the package info the About screen reads. The version
        // name is set before the activity is built so that its creation picks it up.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.2.3";
        Activity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView versionText = activity.findViewById(R.id.version_text);
        // This is an exact match on the joined string, so any change to the separator between the
        // app name and the version fails here.
        assertEquals(activity.getString(R.string.app_name) + " : 1.2.3", versionText.getText().toString());

        activity.findViewById(R.id.privacy_item).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The web screen learns what to show only through the title and url extras, the same keys
        // WebViewActivityTest passes when it launches that screen by hand.
        assertEquals(activity.getString(R.string.setting_privacy_policy), intent.getStringExtra("title"));
        assertEquals("https://app-site.example/vpn_privacy_policy.html", intent.getStringExtra("url"));
    }
}
