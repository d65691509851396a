package premium

/** Mirrors the purchase state that BillingManager last saw. */
class PremiumStatus private constructor() {
    /**
     * Volatile, so a change made on one thread is seen by readers on others.
     */
    @Volatile
    private var premium = false

    fun setPremium(premium: Boolean) {
        this.premium = premium
    }

    fun isPremium(): Boolean = premium

    companion object {
        private val instance = PremiumStatus()

        @JvmStatic
        fun getInstance(): PremiumStatus = instance
    }
}
