package ads

import adconfig.AdPlacement
import org.json.JSONObject

/**
 * The ad placements that Remote Config's ad config names, a JSON object keyed by placement name:
 * {"connected": {"unit_id": "...", "delay": 3, "wait": 5}, ...}.
 */
class AdConfigRepository private constructor() {
    @Volatile
    private var placements: Map<String, AdPlacement> = emptyMap()

    fun findPlacement(name: String): AdPlacement? = placements[name]

    /** A config that does not parse leaves the current placements in place. */
    fun updateConfig(json: String) {
        try {
            val root = JSONObject(json)
            // The whole map is replaced in one write, so a placement the new JSON drops is gone.
            // Any value that is not an object throws, and then nothing is changed.
            placements = root.keys().asSequence().associateWith { AdPlacement.parse(it, root.getJSONObject(it)) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private val instance = AdConfigRepository()

        @JvmStatic
        fun getInstance(): AdConfigRepository = instance
    }
}

typealias AdConfigManager = AdConfigRepository
