package connection

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.calnevia.secure.vpn.dataprovider.model.VpnGroup
import com.calnevia.secure.vpn.dataprovider.model.VpnServer
import com.calnevia.secure.vpn.net.CheckServerTask
import com.fast.free.secure.unblock.vpn.R
import state.AppStateHolder
import java.util.Locale

/** Region and profile helpers that the home screen, the server list and the connected screen share. */
object RegionHelper {
    /**
     * These are the preferences file name and key. Renaming either makes the saved flag read as
     * false.
     */
    private const val PREFS = "region_helper"
    private const val KEY_NOTIFICATION_SHOWN = "notification_shown"
    /**
     * Screens get these keys through regionExtraKey and getProfileExtraKey, so both sides stay in
     * step.
     */
    private const val EXTRA_REGION = "region"
    private const val EXTRA_PROFILE = "profile"

    fun isNotificationShown(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_NOTIFICATION_SHOWN, false)

    /**
     * apply writes to disk in the background, but later reads in this process see the new value at
     * once.
     */
    fun setNotificationShown(context: Context, shown: Boolean) =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putBoolean(KEY_NOTIFICATION_SHOWN, shown).apply()

    /** The key under which the server list hands back the chosen region. */
    fun regionExtraKey(): String = EXTRA_REGION

    /** The region that the server list handed back; the current region when there is none. */
    fun regionFromIntent(context: Context, intent: Intent): VpnGroup.Region =
        intent.getSerializableExtra(EXTRA_REGION) as? VpnGroup.Region
            ?: AppStateHolder.getInstance().getServerRepository().getCurrentRegion()

    /**
     * The server list's auto row: the pool picks the server, so this only carries the name and the
     * best delay that the server checks found.
     */
    fun getAutoServer(context: Context): VpnServer {
        // The first server in the list is taken as the best. With no check results yet it is null,
        // and the delay is then -1.
        val best = CheckServerTask.getInstance().getBestServers().firstOrNull()
        return VpnServer(delay = best?.delay ?: -1).apply {
            name = context.getString(R.string.auto_server_name)
            pickForUser = true
        }
    }

    /** The key under which the connected screen gets the connected profile. */
    fun getProfileExtraKey(): String = EXTRA_PROFILE

    /** Connected time as h:mm:ss; 3725 seconds give "1:02:05". */
    fun formatDuration(seconds: Long): String =
        String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)

    fun getProfileDisplayName(context: Context, name: String): CharSequence = name

    /** Shows the flag image that the server data names; a plain placeholder when it names none. */
    fun loadFlag(context: Context, flag: String, view: ImageView) {
        // An empty flag skips Glide and shows the placeholder directly.
        if (flag.isEmpty()) {
            view.setImageResource(R.drawable.ic_flag_placeholder)
        } else {
            // The same placeholder shows while the image loads and when loading fails.
            Glide.with(context).load(flag).placeholder(R.drawable.ic_flag_placeholder)
                .error(R.drawable.ic_flag_placeholder).into(view)
        }
    }
}
