package helper

import android.app.Activity
import com.afollestad.materialdialogs.MaterialDialog
import com.calnevia.commontools.utils.AppUtils
import com.fast.free.secure.unblock.vpn.R

/** After a good connection, asks the user to rate the app in the store. */
object ConnectPrompt {
    fun show(activity: Activity) {
        // A finishing activity cannot host a dialog, so nothing is shown then.
        if (activity.isFinishing) return
        MaterialDialog(activity).show {
            title(R.string.connect_prompt_title)
            message(R.string.connect_prompt_message)
            positiveButton(R.string.connect_prompt_rate) { AppUtils.openAppStore(activity) }
            negativeButton(R.string.cancel)
        }
    }
}
