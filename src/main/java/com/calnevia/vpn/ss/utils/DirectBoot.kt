package com.calnevia.vpn.ss.utils

import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.calnevia.vpn.ss.database.Profile
import com.calnevia.vpn.ss.database.ProfileManager as ProfileStore
import com.calnevia.vpn.ss.Core as LifecycleManager
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import preference.PreferenceStore

/**
 * Keeps the active profile in a file and writes changed profiles back once boot has completed.
 */
@TargetApi(Build.VERSION_CODES.N)
object DirectBoot : BroadcastReceiver() {
    private val profileFile = File(LifecycleManager.configDir, "directBootProfile")
    private var registered = false

    fun writeProfile(profile: Profile? = ProfileStore.getProfile(PreferenceStore.profileId)) {
        if (profile == null)  deleteConfigFiles() else
        ObjectOutputStream(FileOutputStream(profileFile)).use { it.writeObject(ProfileStore.getProfilePair(profile)) }
    }

    fun readProfileStore() =
        try {
            ObjectInputStream(FileInputStream(profileFile)).use { it.readObject() as? ProfileStore.ProfilePair }
        } catch (e: IOException) {
            null
        }

    fun restoreProfiles() {
        val items = readProfileStore()
        if (items != null) {
            val current = items.first
            val next = items.second
            if (current.dirty) {

                ProfileStore.updateProfile(current)
            }
            if (next != null && next.dirty) {

                ProfileStore.updateProfile(next)
            }
        }
        writeProfile()
    }

    fun register() {
        if (registered) return
        val context = LifecycleManager.appContext
        context.registerReceiver(this, IntentFilter(Intent.ACTION_BOOT_COMPLETED))
        registered = true
    }

    override fun onReceive(context: Context, intent: Intent) {
        restoreProfiles()
        LifecycleManager.appContext.unregisterReceiver(this)
        registered = false
    }

    fun deleteConfigFiles() {
        profileFile.delete()
        LifecycleManager.let {
            File(
                it.configDir,
                "shadowsocks.conf"
            )
                .delete()
            File(
                it.configDir,
                "shadowsocks-udp.conf"
            )
                .delete()
        }
    }
}
