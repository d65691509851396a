package com.calnevia.commontools.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

object AppUtils {
    fun getVersionCode(activity: Activity): Long = try {
        // Returns 0 when the package info cannot be read.
        activity.packageManager.getPackageInfo(activity.packageName, 0).longVersionCode
    } catch (e: Exception) {
        0L
    }

    /** Opens this app's page in the store, or on the web when no store app takes it. */
    fun openAppStore(activity: Activity) {
        try {
            // With no store app, startActivity throws and the web page is tried; a failure there
            // is not caught.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
        } catch (e: Exception) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AppInfoUtils.storeUrl(activity))))
        }
    }
}
