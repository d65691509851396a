package com.calnevia.vpn.ss.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.VpnService
import androidx.activity.result.contract.ActivityResultContract
import com.calnevia.vpn.ss.Core
import preference.PreferenceStore

/**
 * Starts the VPN service, asking the user for the VPN permission first when the system wants it.
 * The result is true when the permission was denied (the service did not start).
 */
class StartServiceContract : ActivityResultContract<Void?, Boolean>() {
    private var permissionIntent: Intent? = null

    override fun getSynchronousResult(context: Context, input: Void?): SynchronousResult<Boolean>? {
        // prepare gives an Intent only when the user still has to grant the VPN permission. Null
        // means it is already granted, so the service starts without any UI.
        if (PreferenceStore.vpnType == PreferenceStore.MODE_VPN) VpnService.prepare(context)?.let {
            permissionIntent = it
            // Returning null makes the launcher call createIntent, which hands over the stored
            // intent.
            return null
        }
        Core.startService()
        return SynchronousResult(false)
    }

    override fun createIntent(context: Context, input: Void?): Intent {
        val intent = checkNotNull(permissionIntent) { "No permission to ask for" }
        // Cleared so each permission intent is used only once.
        permissionIntent = null
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // Any result other than OK, including a cancel, counts as denied.
        if (resultCode != Activity.RESULT_OK) return true
        Core.startService()
        return false
    }
}
