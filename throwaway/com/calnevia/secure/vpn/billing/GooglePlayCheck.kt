package com.calnevia.secure.vpn.billing

import android.app.Activity
import com.google.android.gms.common.GoogleApiAvailability

/** THROWAWAY stand-in of GooglePlayCheck (no dialog). */
object GooglePlayCheck {
    fun checkAvailable(activity: Activity): Int = try {
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity.applicationContext)
    } catch (e: Exception) {
        -1
    }
}
