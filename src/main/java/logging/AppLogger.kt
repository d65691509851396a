package logging

import android.util.Log

/** The app's debug log. */
object AppLogger {
    /**
     * Every caller shares this tag; Logger sends its formatted lines here.
     */
    private const val TAG = "SecureVpn"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }
}
