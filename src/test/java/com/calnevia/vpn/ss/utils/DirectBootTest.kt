package com.calnevia.vpn.ss.utils

import android.content.Intent
import android.os.Looper
import android.os.UserManager
import com.calnevia.secure.vpn.MainActivity
import com.calnevia.vpn.ss.Core
import com.calnevia.vpn.ss.database.Profile
import com.calnevia.vpn.ss.database.ProfileManager
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preference.PreferenceStore

@RunWith(RobolectricTestRunner::class)
class DirectBootTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun reset() = PreferenceStore.putBoolean("directBootAware", null)

    @Test
    fun keepsTheProfileCopyAndWritesChangesBackOnUnlock() {
        val profile = ProfileManager.createProfile(Profile(name = "Boot", addr = "127.0.0.1"))
        PreferenceStore.putBoolean("directBootAware", true)

        // Choosing the profile writes its copy, which is what the service starts with in this mode.
        Core.switchProfile(profile.id)
        assertEquals("Boot", Core.currentProfile!!.main.name)

        // Before the unlock, a change is kept only in the copy, marked dirty.
        profile.tx = 100
        profile.dirty = true
        DirectBoot.writeProfile(profile)

        // The app starts while the user is locked: Core waits for the unlock, then writes it back.
        val users = shadowOf(app.getSystemService(UserManager::class.java))
        users.setUserUnlocked(false)
        Core.register(app, MainActivity::class)
        users.setUserUnlocked(true)
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(100L, ProfileManager.getProfile(profile.id)!!.tx)
        assertFalse(Core.currentProfile!!.main.dirty)

        // A profile that is gone: the copy and the service's config files are deleted.
        File(Core.configDir, "shadowsocks.conf").writeText("")
        Core.switchProfile(-1)
        assertFalse(File(Core.configDir, "directBootProfile").exists())
        assertFalse(File(Core.configDir, "shadowsocks.conf").exists())
        assertNull(Core.currentProfile)
    }
}
