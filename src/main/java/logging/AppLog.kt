/*
 * Formats its arguments with String.format and writes the result as a debug log line.
 */
package logging

import android.util.Log

object AppLog {
    private const val TAG = "PureVpn"

    fun d(format: String, vararg args: Any?) {
        Log.d(TAG, String.format(format, *args))
    }
}
