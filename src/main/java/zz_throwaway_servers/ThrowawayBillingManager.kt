// THROWAWAY (servers helper): only to compile-check the server list; the lead writes BillingManager.
package com.calnevia.secure.vpn.billing

class BillingManager {
    var purchased = false

    fun hasActivePurchase(): Boolean = purchased

    companion object {
        private val instance = BillingManager()
        fun getInstance(): BillingManager = instance
    }
}
