/*
 * Tests the per-app filter screen end to end. With no launchable app installed, back shows a
 * warning toast and keeps the screen open. Once one launchable package is registered with the
 * Robolectric package manager, the list shows it and its stored flag starts enabled. The master
 * switch and the row switch each write their state to the settings and the app database. loaded
 * waits for the list to turn visible, since loading finishes off the main thread and posts back to
 * the main looper.
 */
package com.calnevia.secure.vpn.ui.appsfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.calnevia.secure.vpn.dataprovider.database.AppDatabase;
import com.fast.free.secure.unblock.vpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import state.AppStateHolder;

@RunWith(RobolectricTestRunner.class)
public class AppsFilterActivityTest {
    private static final String PKG = "org.example.browser";

    /**
     * Polls at most 100 times with 20 ms sleeps, about two seconds, and returns the list even if
     * it never became visible, leaving the assertions to fail.
     */
    private static RecyclerView loaded(AppsFilterActivity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The apps load on an IO thread and come back through the main looper.
        for (int i = 0; i < 100 && list.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    private static boolean enabled() {
        // Reads the stored row for PKG from the DAO, so it needs an earlier load to have saved
        // that package.
        return AppDatabase.Companion.getAppDao().get(PKG).getEnabled();
    }

    @Test
    public void listsLaunchableAppsAndSavesTheirFlags() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Nothing launchable is stored yet: back warns and stays.
        AppsFilterActivity empty = Robolectric.buildActivity(AppsFilterActivity.class).setup().get();
        loaded(empty);
        // Back goes through the dispatcher, so the screen's registered callback handles it as it
        // would a real press.
        empty.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(app.getString(R.string.apps_filter_empty_apps), ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());

        // The package is installed, then given an activity whose intent filter has MAIN and
        // LAUNCHER, the pair a launcher query matches.
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        info.applicationInfo.icon = android.R.drawable.sym_def_app_icon;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName(PKG, PKG + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        // A new activity is built so the list loads again with the package now present.
        AppsFilterActivity activity = Robolectric.buildActivity(AppsFilterActivity.class).setup().get();
        RecyclerView list = loaded(activity);
        assertEquals(1, list.getAdapter().getItemCount());
        // A newly found app is stored enabled.
        assertTrue(enabled());

        // The master switch is saved and sets every row.
        CompoundButton master = activity.findViewById(R.id.filter_switch);
        master.setChecked(true);
        assertTrue(AppStateHolder.getInstance().getSettings().getAppsFilterEnabled());
        // Switching the master off also clears the row's stored flag, so it turns off every app as
        // well as the setting.
        master.setChecked(false);
        assertFalse(AppStateHolder.getInstance().getSettings().getAppsFilterEnabled());
        assertFalse(enabled());

        // A row saves its own flag; the reconnect hint shows once.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        CompoundButton row = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.app_switch);
        // The count is taken before the row toggles, so the final check counts only toasts those
        // toggles raised.
        int toasts = ShadowToast.shownToastCount();
        row.setChecked(true);
        assertTrue(enabled());
        // Exactly one package, the one just switched on, is enabled now.
        assertEquals(java.util.List.of(PKG), AppDatabase.Companion.getAppDao().getEnabledPackages());
        assertEquals(app.getString(R.string.apps_filter_reconnect_vpn), ShadowToast.getTextOfLatestToast());
        row.setChecked(false);
        assertFalse(enabled());
        // Two toggles raised the count by one, so the reconnect hint is not shown again when the
        // row is switched off.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        activity.getOnBackPressedDispatcher().onBackPressed();
        // With an app listed, back finishes the screen instead of warning.
        assertTrue(activity.isFinishing());
    }
}
