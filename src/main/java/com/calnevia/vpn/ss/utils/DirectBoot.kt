/*
 * Keeps the active profile pair in a serialized file in configDir. On the boot-completed broadcast
 * it saves dirty profiles back through ProfileManager, rewrites the file and unregisters itself.
 * The registered flag pairs register with onReceive.
 */
package com.calnevia.vpn.ss.utils

import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.calnevia.vpn.ss.database.Profile
import com.calnevia.vpn.ss.database.ProfileManager
import com.calnevia.vpn.ss.Core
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
    private val profileFile = File(Core.configDir, "directBootProfile")
    private var registered = false

    /**
     * The default profile is looked up at each call. A null profile deletes the stored file and
     * the two config files.
     */
    fun writeProfile(profile: Profile? = ProfileManager.getProfile(PreferenceStore.profileId)) {
        if (profile == null)  deleteConfigFiles() else
        ObjectOutputStream(FileOutputStream(profileFile)).use { it.writeObject(ProfileManager.getProfilePair(profile)) }
    }

    /**
     * Returns null on an IOException or when the stored object is not a ProfilePair.
     */
    fun readProfileStore() =
        try {
            ObjectInputStream(FileInputStream(profileFile)).use { it.readObject() as? ProfileManager.ProfilePair }
        } catch (e: IOException) {
            null
        }

    /**
     * Only profiles marked dirty are written back. The second profile may be null.
     */
    fun restoreProfiles() {
        val items = readProfileStore()
        if (items != null) {
            val current = items.first
            val next = items.second
            if (current.dirty) {

                ProfileManager.updateProfile(current)
            }
            if (next != null && next.dirty) {

                ProfileManager.updateProfile(next)
            }
        }
        // Rewrites the file from ProfileManager after the updates above.
        writeProfile()
    }

    fun register() {
        // Prevents registering twice before onReceive has run.
        if (registered) return
        val context = Core.appContext
        context.registerReceiver(this, IntentFilter(Intent.ACTION_BOOT_COMPLETED))
        registered = true
    }

    override fun onReceive(context: Context, intent: Intent) {
        restoreProfiles()
        // The receiver handles only one broadcast and then unregisters.
        Core.appContext.unregisterReceiver(this)
        registered = false
    }

    fun deleteConfigFiles() {
        profileFile.delete()
        Core.let {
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
