/*
 * Reads this app's version name, the device's ANDROID_ID and its store page address from a
 * Context; a missing version or id, or an error while reading the version, becomes an empty
 * string.
 */
package com.calnevia.commontools.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

object AppInfoUtils {
    fun getAppVersion(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }

    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    fun storeUrl(context: Context): String = "https://play.google.com/store/apps/details?id=" + context.packageName
}
