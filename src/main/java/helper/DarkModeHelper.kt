package helper

import android.content.Context
import android.content.res.Configuration

/**
 * Only the bits under UI_MODE_NIGHT_MASK count; other uiMode bits are ignored.
 */
object DarkModeHelper {
    /** Whether the context's configuration is in night mode. */
    fun isDarkModeOn(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}
