/*
 * Decides at start-up whether to prompt for a newer build. It compares the remote update settings
 * with the installed version code and with the time of the last prompt. When it prompts, it shows
 * a blocking dialog and records the current time; the dialog's buttons open the store or, for a
 * forced update, close the activity.
 */
package com.calnevia.secure.vpn.appupdate

import android.app.Activity
import com.afollestad.materialdialogs.MaterialDialog
import com.fast.free.secure.unblock.vpn.R
import com.calnevia.commontools.utils.AppUtils
import com.calnevia.secure.vpn.dataprovider.DataProvider
import com.calnevia.secure.vpn.dataprovider.model.AppUpdateInfo

object CheckAppUpdate {
    fun checkForUpdate(activity: Activity): Boolean {
        val appUpdateInfo = DataProvider.getInstance().appUpdateInfo
        if (appUpdateInfo != null && appUpdateInfo.isEnabled) {
            // The stored time is in milliseconds and the interval is in seconds: intervalSeconds
            // 3600 needs more than 3,600,000 ms since the last prompt.
            val checkedTime = DataProvider.getInstance().appSettings.lastUpdateTime()
            // A forced update asks at every start; otherwise at most once per interval.
            if (appUpdateInfo.isForceUpdate || System.currentTimeMillis() - checkedTime > appUpdateInfo.intervalSeconds * 1000L) {
                val currentVersionCode = AppUtils.getVersionCode(activity)
                if (appUpdateInfo.latestVersionCode > currentVersionCode) {
                    showAppUpdateDialog(activity, appUpdateInfo)
                    // The time is saved only when a prompt was attempted, and even if building the
                    // dialog failed, because showAppUpdateDialog swallows its own errors.
                    DataProvider.getInstance().appSettings.setLastUpdateTime(System.currentTimeMillis())
                    return true
                }
            }
        }
        return false
    }

    fun showAppUpdateDialog(activity: Activity, appUpdateInfo: AppUpdateInfo) {
        try {
            val dialog = MaterialDialog(activity)
            dialog.title(R.string.update_app_title)
            dialog.message(R.string.update_app_content)
            dialog.positiveButton(R.string.upgrade) {
                it.dismiss()
                AppUtils.openAppStore(activity)
            }

            dialog.negativeButton(R.string.cancel) {
                it.dismiss()
                if (appUpdateInfo.isForceUpdate) {
                    activity.finish()
                }
            }
            dialog.cancelOnTouchOutside(false)
            // With outside taps and back both disabled, the user must choose a button.
            dialog.cancelable(false)
            dialog.show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
