package com.calnevia.vpn.ss

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.os.UserManagerCompat
import androidx.work.Configuration
import com.calnevia.vpn.ss.bg.VpnService
import com.calnevia.vpn.ss.database.ProfileManager
import com.calnevia.vpn.ss.utils.DeviceStorageApp
import com.calnevia.vpn.ss.utils.DirectBoot
import com.fast.free.secure.unblock.vpn.R
import preference.PreferenceStore
import java.io.File
import kotlin.reflect.KClass

/**
 * The app's hold on its VPN service: the contexts and storage it uses, the current profile, and
 * start, reload and stop. The app registers itself once at start (PureApplication.onCreate).
 */
object Core {
    const val CHANNEL_VPN = "service-vpn"

    lateinit var app: Application
        private set

    /** Opens the app's configure screen (the class given to register), from the notification. */
    lateinit var configureIntent: (Context) -> PendingIntent
        private set

    val context: Application get() = app
    val appContext: Context get() = app

    /** Device-protected storage (API 24+), readable before the user unlocks. */
    lateinit var deviceContext: Context
        private set
    val databaseContext: Context get() = deviceContext
    val configDir: File get() = deviceContext.noBackupFilesDir

    val serviceClass: Class<out Any> get() = VpnService::class.java

    /**
     * The profile the service starts with: in direct-boot mode the copy DirectBoot keeps in device
     * storage, otherwise the one PreferenceStore.profileId names.
     */
    @get:JvmName("currentProfileOrNull")
    val currentProfile: ProfileManager.ProfilePair?
        get() {
            // With no direct-boot copy, the profile falls back to the one the id names.
            if (PreferenceStore.isBootStartEnabled) DirectBoot.readProfileStore()?.let { return it }
            return ProfileManager.getProfile(PreferenceStore.profileId)?.let { ProfileManager.getProfilePair(it) }
        }

    /**
     * A function form of the getter, which is renamed currentProfileOrNull for Java.
     */
    fun getCurrentProfile() = currentProfile

    fun register(app: Application, configureClass: KClass<out Any>) {
        this.app = app
        // Below API 24 there is no device-protected storage, so the app itself is used and
        // configDir lies in ordinary storage.
        deviceContext = if (Build.VERSION.SDK_INT >= 24) DeviceStorageApp(app) else app
        // In direct-boot mode, profile changes kept only in DirectBoot's copy go back to the
        // profiles once the user has unlocked: now, or when BOOT_COMPLETED comes.
        if (PreferenceStore.isBootStartEnabled) {
            // Until unlock, profile reads rely on the copy in device storage.
            if (UserManagerCompat.isUserUnlocked(app)) DirectBoot.restoreProfiles() else DirectBoot.register()
        }
        configureIntent = {
            PendingIntent.getActivity(
                it, 0, Intent(it, configureClass.java).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT),
                PendingIntent.FLAG_IMMUTABLE
            )
        }
        updateNotificationChannels()
    }

    fun getWorkConfiguration(): Configuration = Configuration.Builder().build()

    /** The channel's name follows the language. */
    fun onConfigurationChanged() = updateNotificationChannels()

    private fun updateNotificationChannels() {
        // Creating a channel that already exists with this id only updates its name. The user's
        // settings for it stay.
        if (Build.VERSION.SDK_INT >= 26) getNotificationManager().createNotificationChannel(
            NotificationChannel(CHANNEL_VPN, app.getText(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
        )
    }

    fun getNotificationManager(): NotificationManager =
        ContextCompat.getSystemService(app, NotificationManager::class.java)!!

    fun switchProfile(id: Long) {
        PreferenceStore.profileId = id
        // In direct-boot mode the chosen profile is also copied to device storage, so a start
        // before unlock uses it.
        if (PreferenceStore.isBootStartEnabled) DirectBoot.writeProfile()
    }

    fun startService() {
        // On API 26+ a service started this way must call startForeground within a few seconds.
        ContextCompat.startForegroundService(app, Intent(app, serviceClass))
    }

    fun onBootCompleted() = startService()

    /** Restarts a running service with the current profile; does nothing when it is not running. */
    fun reloadService() = app.sendBroadcast(Intent(Action.RELOAD).setPackage(app.packageName))

    /**
     * Like reloadService, this is a broadcast, so it reaches only a running service that has
     * registered its receiver.
     */
    fun stopService() = app.sendBroadcast(Intent(Action.CLOSE).setPackage(app.packageName))
}
