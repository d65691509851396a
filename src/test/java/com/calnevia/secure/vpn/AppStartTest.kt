/*
 * Drives the app from its launcher intent under Robolectric with native graphics, and checks the
 * idle home screen. The first test builds each activity from the intent the previous one started,
 * runs two seconds of looper time, saves a drawing of its window and taps accept on the consent
 * screen. It stops after three screens or when nothing new is started, then checks the singleton
 * state the start chain left behind. The second test opens MainActivity alone and reads its views
 * through the generated binding.
 */
package com.calnevia.secure.vpn

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import com.calnevia.secure.vpn.billing.BillingManager
import com.fast.free.secure.unblock.vpn.R
import databinding.ActivityMainBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import state.AppStateHolder
import java.io.File
import java.time.Duration

/**
 * The app's start as Android runs it: the application from the manifest, then the launcher
 * activity, then each screen that the app itself opens, saving a PNG of each under target/start/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @Test
    fun launcherLeadsThroughConsentToTheHomeScreen() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is PureApplication)
        // The launcher intent names the first activity; each later intent is taken from the
        // activity before it.
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val names = mutableListOf<String>()
        var step = 0
        while (step < 3) {
            // Building from the intent's class name makes the loop follow whatever the app really
            // starts, with no fixed list of screens.
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
                .setup().get()
            // Two seconds of looper time let posts delayed by up to that long run, so a screen
            // that starts the next one after a delay has done so before it is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            names += activity.javaClass.simpleName
            // The step number, 1 to 3, prefixes the file name so the images sort in start order,
            // e.g. 2-GdprActivity.png.
            save(activity, "${++step}-${activity.javaClass.simpleName}")
            // The consent screen moves on only through its accept button; the other screens must
            // start the next one without any tap.
            if (activity is GdprActivity) activity.findViewById<android.view.View>(R.id.accept_button).performClick()
            // With no further started activity the loop ends early, and the name check below then
            // fails on the shorter list.
            intent = shadowOf(activity).nextStartedActivity ?: break
        }
        assertEquals(listOf("SplashActivity", "GdprActivity", "MainActivity"), names)
        // The start chain ran in the main process: the settings, the server data and billing (unpaid).
        assertTrue(AppStateHolder.getInstance().getSettings().isGdprAccepted())
        assertFalse(BillingManager.getInstance().isVip())
        // The default night mode is process-wide AppCompat state, so this reads what the start
        // chain set.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun homeScreenOpensIdleWithTheCurrentRegionAndTheFreeDrawer() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Binding to the already inflated drawer layout gives typed access to the activity's views
        // without inflating them again.
        val binding = ActivityMainBinding.bind(activity.findViewById(R.id.drawer_layout))
        assertEquals(activity.getString(R.string.vpn_status_disconnected), binding.statusText.text.toString())
        val region = AppStateHolder.getInstance().getServerRepository().getCurrentRegion()
        assertEquals(region.getDisplayName(activity), binding.vpnLocationName.text.toString())
        val header = binding.navigationView.getHeaderView(0).findViewById<TextView>(R.id.title)
        assertEquals(activity.getString(R.string.free_account), header.text.toString())
        assertTrue(binding.navigationView.menu.findItem(R.id.update_to_premium).isVisible)
        assertFalse(binding.recentServers.isShown)
        assertFalse(binding.noticeText.isShown)
        assertFalse(binding.connectTimeText.isShown)
    }

    private fun save(activity: Activity, name: String) {
        val view = activity.window.decorView
        // A window not yet laid out has width or height 0, which createBitmap rejects; a minimum
        // of 1 keeps the save from throwing.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the test's working directory; mkdirs creates it on the first
        // save and does nothing after that.
        val dir = File("target/start").apply { mkdirs() }
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
