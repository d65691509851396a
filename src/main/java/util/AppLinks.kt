package util

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.calnevia.commontools.utils.AppInfoUtils
import com.fast.free.secure.unblock.vpn.R

object AppLinks {
    /** The share text: the app's store link after a line that names it. */
    fun getShareText(context: Context): String =
        context.getString(R.string.share_text) + "\n" + AppInfoUtils.storeUrl(context)

    /** Opens the developer's other apps in the store. */
    fun openFamilyApps(context: Context) {
        // startActivity throws when nothing handles the URL. The failure is only printed, so the
        // tap does nothing.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.family_apps_url)))
            // Needed when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
