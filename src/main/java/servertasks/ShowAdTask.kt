package servertasks

import com.calnevia.secure.vpn.ui.serverlist.ServersActivity

/**
 * Runs when the wait for the leave ad of the server list is over.
 */
class ShowAdTask(val activity: ServersActivity) : Runnable {

    /**
     * Keeps a strong reference to the activity until it runs.
     */
    override fun run() {
        ServersActivity.dispatchShowAdTask(activity)
    }
}
