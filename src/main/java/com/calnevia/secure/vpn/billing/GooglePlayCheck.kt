/*
 * Checks whether Google Play services are usable and returns the status code. For a non-success
 * code that the user can resolve, it first shows a blocking notice whose text depends on the code.
 * Other failures return their code silently, and an exception yields -1.
 */
package com.calnevia.secure.vpn.billing

import android.app.Activity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.fast.free.secure.unblock.vpn.R
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

object GooglePlayCheck {
    fun checkAvailable(activity: Activity): Int {
        try {
            val googleAvailability = GoogleApiAvailability.getInstance()
            val code = googleAvailability.isGooglePlayServicesAvailable(activity.applicationContext)

            if (code != ConnectionResult.SUCCESS && googleAvailability.isUserResolvableError(code)) {
                // Missing, outdated and disabled services each get their own message, and every
                // other resolvable code gets a generic one.
                val messageId: Int = when (code) {
                    ConnectionResult.SERVICE_MISSING -> R.string.billing_error_play_service_missing
                    ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED -> R.string.billing_error_play_service_require_update
                    ConnectionResult.SERVICE_DISABLED -> R.string.billing_error_play_service_need_to_enable
                    else -> R.string.billing_error_play_service_invalid
                }

                val dialog = MaterialDialog(activity)
                dialog.title(R.string.attention)
                dialog.message(messageId)
                // The single button only closes the notice.
                dialog.positiveButton(R.string.cancel)
                dialog.cancelOnTouchOutside(false)
                dialog.cancelable(false)
                dialog.onDismiss { }
                dialog.show()
            }
            // The code is returned whether or not a notice was shown, so callers must still
            // compare it with SUCCESS.
            return code
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return -1;
    }
}
