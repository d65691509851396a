package util

import android.content.Context
import android.content.Intent

object ShareUtils {
    /** Offers the text to the apps that take ACTION_SEND, in a chooser with the given title. */
    fun share(context: Context, subject: String, text: String, title: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, text)
        // Started without FLAG_ACTIVITY_NEW_TASK, unlike AppLinks, so the context should be an
        // Activity.
        context.startActivity(Intent.createChooser(intent, title))
    }
}
