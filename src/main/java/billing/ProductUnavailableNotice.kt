package billing

import android.app.Activity
import android.widget.Toast
import app.utils.ToastCompat
import com.calnevia.secure.vpn.billing.GooglePlayCheck
import com.fast.free.secure.unblock.vpn.R
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

object ProductUnavailableNotice {
    /**
     * Tells the user that the chosen plan has not loaded: GooglePlayCheck's dialog when Play services
     * are missing or off and the user can fix that, otherwise a toast.
     */
    fun onProductUnavailable(activity: Activity) {
        val code = GooglePlayCheck.checkAvailable(activity)
        // Exactly one notice is given: a user-resolvable error is left to GooglePlayCheck, and
        // success or any other code gets the toast.
        if (code == ConnectionResult.SUCCESS || !GoogleApiAvailability.getInstance().isUserResolvableError(code)) {
            ToastCompat.showToast(activity.applicationContext, R.string.billing_error_product_unavailable, Toast.LENGTH_SHORT)
        }
    }
}
