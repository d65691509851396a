/*
 * Gives requests a builder whose constructor sets the input merger class name to
 * OverwritingInputMerger, and whose build step checks two conditions before passing the builder to
 * the request constructor.
 */
package androidx.work

class Oooo000_2(builder: OooO00o_2) :
    oo000o_2(builder.OooO0o0(), builder.OooO0oo(), builder.OooO0o()) {
    class OooO00o_2(workerClass: Class<out OooOo00_2>) :
        oo000o_2.OooO00o_2<OooO00o_2, Oooo000_2>(workerClass) {
        override fun OooO0oO(): OooO00o_2 {
            return this
        }

        override fun OooO0OO(): Oooo000_2 {
            // Throws IllegalArgumentException only when both checks are true; either one alone
            // still builds.
            require(!(OooO0Oo() && OooO0oo().OooOO0.OooO0oo())) { "Cannot set backoff criteria on an idle mode job" }
            return Oooo000_2(this)
        }

        init {
            OooO0oo().OooO0Oo = OverwritingInputMerger::class.java.name
        }
    }

    companion object OooO0O0_2 {
        @JvmStatic
        fun OooO00o(workerClass: Class<out OooOo00_2>): Oooo000_2 {
            return OooO00o_2(workerClass).OooO0O0()
        }
    }
}
