package launch

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build

/** Runs when the home screen opens: asks for the permission that the VPN's notification needs. */
object LaunchTask {
    private const val REQUEST_NOTIFICATIONS = 4096

    fun run(activity: Activity) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33; earlier versions never ask.
        if (Build.VERSION.SDK_INT >= 33 &&
            activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            activity.requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), REQUEST_NOTIFICATIONS)
        }
    }
}
