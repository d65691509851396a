package identity

import android.content.Context
import settings.AppSettings
import java.util.UUID

/** Who this install is: an id made on the first start and kept in the settings. */
class Identity(context: Context, settings: AppSettings) {
    /**
     * When no id is stored, a random one is made and saved, so later starts reuse it.
     */
    val uuid: String = settings.getUuid().ifEmpty {
        UUID.randomUUID().toString().also { settings.setUuid(it) }
    }

    /** The account password that the account screen shows: the install id without its dashes. */
    val password: String
        get() = uuid.replace("-", "")
}
