/*
 * Asks the user for VPN permission through StartServiceContract, and does so only when the stored
 * mode is MODE_VPN. If the keyguard is locked, the activity registers a receiver for
 * ACTION_USER_PRESENT and launches the request once the device is unlocked; otherwise it launches
 * the request at once. The result goes to the companion handler, which always finishes the
 * activity. onDestroy unregisters the unlock receiver if one was registered.
 */
package com.calnevia.vpn.ss

import androidx.core.content.ContextCompat

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.calnevia.vpn.ss.utils.createReceiver

import preference.PreferenceStore

import com.fast.free.secure.unblock.vpn.R

import com.calnevia.vpn.ss.utils.StartServiceContract

class VpnRequestActivity : AppCompatActivity() {
    private var userPresentReceiver: BroadcastReceiver? = null

    /**
     * Registered as a field initializer so that the launcher exists before the activity starts,
     * which registerForActivityResult requires.
     */
    private val permissionLauncher = registerForActivityResult(StartServiceContract()) {
        handlePermissionResult(this, it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // In any other mode there is nothing to request, so the activity closes at once.
        if (PreferenceStore.vpnType != PreferenceStore.MODE_VPN) {
            finish()
            return
        }
        val keyguardManager = ContextCompat.getSystemService(this, KeyguardManager::class.java)!!
        if (keyguardManager.isKeyguardLocked) {
            // Ask for the permission once the device is unlocked
            userPresentReceiver = createReceiver { _, _ -> permissionLauncher.launch(null) }
            registerReceiver(userPresentReceiver, IntentFilter(Intent.ACTION_USER_PRESENT))
        } else {
            permissionLauncher.launch(null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver is non-null only in the locked-keyguard path, so in other cases nothing is
        // unregistered.
        userPresentReceiver?.let { unregisterReceiver(it) }
    }

    companion object {
        /**
         * A true result shows the permission-denied toast; with either result the activity
         * finishes.
         */
        private fun handlePermissionResult(activity: VpnRequestActivity,it:Boolean) {
            if (it) {
                Toast.makeText(
                    activity, R.string.vpn_permission_denied, Toast.LENGTH_LONG
                ).show()
            }
            activity.finish()
        }
    }
}
