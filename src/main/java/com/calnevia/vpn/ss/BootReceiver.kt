/*
 * Handles boot broadcasts by calling Core.onBootCompleted when the subscription cache reports
 * active. When the cache is not active, the receiver disables its own component so that the
 * package manager stops delivering these broadcasts. The companion object holds a lazy
 * ComponentName and helpers that read or change the receiver's enabled state. These helpers use
 * Core.context, so Core must be ready before they are called.
 */
package com.calnevia.vpn.ss

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.os.UserManagerCompat

import preference.PreferenceStore as SubscriptionCache

class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Disabling the component here persists across reboots until setComponentEnabled(true) is
        // called.
        if (!SubscriptionCache.isActive) {
            setComponentEnabled(false)
            return
        }
        // Each boot broadcast starts only in the mode matching the boot start setting
        val shouldStart = when (intent.action) {
            // With isBootStartEnabled true, the locked-boot broadcast starts Core and
            // BOOT_COMPLETED does not; with it false, the reverse happens. Either way, only one of
            // the two broadcasts calls onBootCompleted.
            Intent.ACTION_BOOT_COMPLETED -> !SubscriptionCache.isBootStartEnabled
            Intent.ACTION_LOCKED_BOOT_COMPLETED -> SubscriptionCache.isBootStartEnabled
            else -> SubscriptionCache.isBootStartEnabled || Build.VERSION.SDK_INT >= 24 && UserManagerCompat.isUserUnlocked(
                Core.deviceContext
            )
        }
        if (shouldStart) Core.onBootCompleted()
    }

    companion object {
        /**
         * Built lazily on first use, so Core.context must be ready by then.
         */
        val component by lazy {
            ComponentName(
                Core.context, BootReceiver::class.java
            )
        }

        /**
         * True only for an explicitly enabled state; the manifest-default state reads as false.
         */
        val isComponentEnabled: Boolean
            get() = Core.context.packageManager.getComponentEnabledSetting(component) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED

        fun setComponentEnabled(enabled: Boolean) {
            Core.context.packageManager.setComponentEnabledSetting(
                component,
                if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
        }
    }
}
