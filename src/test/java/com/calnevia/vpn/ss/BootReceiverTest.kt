package com.calnevia.vpn.ss

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import com.calnevia.vpn.ss.bg.VpnService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preference.PreferenceStore

@RunWith(RobolectricTestRunner::class)
class BootReceiverTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Clears the direct boot choice this test sets, so the next test starts without it.
     */
    @After
    fun reset() = PreferenceStore.putBoolean("directBootAware", null)

    /** Sends the broadcast as the system would; the component the app asked to start, if any. */
    private fun boot(action: String): ComponentName? {
        app.sendBroadcast(Intent(action))
        shadowOf(Looper.getMainLooper()).idle()
        // Takes the next started service off the queue; null when the broadcast started none.
        return shadowOf(app).nextStartedService?.component
    }

    @Test
    fun startsTheVpnOnlyWhenTheSettingsAllow() {
        // The component any start of the VPN service is expected to name.
        val vpn = ComponentName(app, VpnService::class.java)

        // Not set to start on boot: the receiver turns itself off and starts nothing.
        assertNull(boot(Intent.ACTION_BOOT_COMPLETED))
        assertEquals(
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            app.packageManager.getComponentEnabledSetting(BootReceiver.component)
        )

        // Set to start on boot (the receiver enabled), direct boot off: only the unlocked boot
        // starts it, and so does an update of the app once the user is unlocked.
        BootReceiver.setComponentEnabled(true)
        assertNull(boot(Intent.ACTION_LOCKED_BOOT_COMPLETED))
        assertEquals(vpn, boot(Intent.ACTION_BOOT_COMPLETED))
        assertEquals(vpn, boot(Intent.ACTION_MY_PACKAGE_REPLACED))

        // Direct boot on: the locked boot starts it, the unlocked one no more.
        PreferenceStore.putBoolean("directBootAware", true)
        assertNull(boot(Intent.ACTION_BOOT_COMPLETED))
        assertEquals(vpn, boot(Intent.ACTION_LOCKED_BOOT_COMPLETED))
    }
}
