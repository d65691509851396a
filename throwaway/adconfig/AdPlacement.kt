package adconfig

import org.json.JSONObject

/** One ad placement of the ad config: which unit to load, and how long a screen waits for it. */
class AdPlacement(
    val name: String,
    val unitId: String,
    private val delaySeconds: Int,
    private val waitSeconds: Int,
) {
    /** How long a connect or disconnect waits for this ad before it goes on; 0 goes on at once. */
    fun delaySeconds(): Int = delaySeconds

    fun delay(): Int = delaySeconds

    /** How long a screen waits for an ad that is still loading. */
    fun waitSeconds(): Int = waitSeconds

    companion object {
        fun parse(name: String, json: JSONObject) = AdPlacement(
            name,
            json.optString("unit_id"),
            json.optInt("delay", 0),
            json.optInt("wait", 0),
        )
    }
}

typealias AdConfig = AdPlacement
