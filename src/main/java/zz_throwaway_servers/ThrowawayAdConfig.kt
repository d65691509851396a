// THROWAWAY (servers helper): only to compile-check the server list; the lead writes the ads facade.
package adconfig

open class AdConfig(private val delaySeconds: Int = 0) {
    fun delay(): Int = delaySeconds
}
