package logging

/** Debug log lines written with a format, as String.format takes it. */
object Logger {
    @JvmStatic
    fun log(format: String, vararg args: Any?) {
        // The format always runs before logging; a format that does not match its arguments
        // throws.
        AppLogger.log(String.format(format, *args))
    }
}
