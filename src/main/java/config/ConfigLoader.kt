package config

import android.util.Log

/** The app's log switch: debug logging is on from load(). */
class ConfigLoader {
    companion object {
        private const val TAG = "PureVpn"

        /**
         * Volatile so that a load() on one thread is seen by log() on every other thread.
         */
        @Volatile
        private var loaded = false

        fun load() {
            loaded = true
        }

        fun log(msg: String) {
            if (loaded) Log.d(TAG, msg)
        }
    }
}
