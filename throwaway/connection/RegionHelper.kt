package connection

import android.content.Context
import android.widget.ImageView

/** THROWAWAY stand-in of the lead's RegionHelper. */
object RegionHelper {
    fun getProfileExtraKey(): String = "profile"
    fun loadFlag(context: Context, flag: String, view: ImageView) {}
}
