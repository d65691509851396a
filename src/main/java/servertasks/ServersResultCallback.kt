package servertasks

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.calnevia.secure.vpn.ui.serverlist.ServersActivity

/**
 * Receives the result of the screen the server list opened (the subscribe screen).
 */
class ServersResultCallback(val activity: ServersActivity) : ActivityResultCallback<ActivityResult> {

    /**
     * Forwards every result, whatever its result code; ServersActivity decides what to do with it.
     */
    override fun onActivityResult(result: ActivityResult) {
        ServersActivity.dispatchActivityResult(activity, result)
    }
}
