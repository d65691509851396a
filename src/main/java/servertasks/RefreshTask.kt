package servertasks

import com.calnevia.secure.vpn.ui.serverlist.ServersActivity

/**
 * Reloads the page on screen of the server list.
 */
class RefreshTask(val activity: ServersActivity) : Runnable {

    /**
     * Posted as a Runnable; the work itself stays in ServersActivity.
     */
    override fun run() {
        ServersActivity.dispatchRefreshTask(activity)
    }
}
