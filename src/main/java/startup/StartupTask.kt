package startup

import android.app.Activity
import com.calnevia.secure.vpn.appupdate.CheckAppUpdate

/** Runs when the home screen opens: the app-update prompt. */
object StartupTask {
    /**
     * Runs on every opening of the home screen, so the check repeats each time.
     */
    fun run(activity: Activity) {
        CheckAppUpdate.checkForUpdate(activity)
    }
}
