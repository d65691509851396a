package app.utils

/** THROWAWAY stand-in of the lead's ComponentInitializer, with the getPassword() that Account needs. */
class ComponentInitializer {
    fun getPassword(): String = "throwaway-password"

    companion object {
        @JvmField
        val instance = ComponentInitializer()
    }
}
