package intents

import android.content.Intent
import com.calnevia.vpn.ss.database.Profile
import connection.RegionHelper

/**
 * A missing extra and one of another type both give null.
 */
object ProfileIntentReader {
    /** The profile that the home screen put under RegionHelper's profile key; null when it put none. */
    fun readProfile(intent: Intent): Profile? =
        intent.getSerializableExtra(RegionHelper.getProfileExtraKey()) as? Profile
}
