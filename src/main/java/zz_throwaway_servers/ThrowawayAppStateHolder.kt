// THROWAWAY (servers helper): only to compile-check the server list; the lead writes state.AppStateHolder.
package state

class AppStateHolder {
    class Settings {
        fun getLanguage(): String = ""
    }

    fun getSettings(): Settings = Settings()

    companion object {
        private val instance = AppStateHolder()
        fun getInstance(): AppStateHolder = instance
    }
}
