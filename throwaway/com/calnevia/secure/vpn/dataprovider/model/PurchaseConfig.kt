package com.calnevia.secure.vpn.dataprovider.model

/** THROWAWAY stand-in of helper data's PurchaseConfig. */
class PurchaseConfig {
    fun getDefaultProductId(): String = "vpn_365days"
    fun getProductIds(): List<String>? = listOf("vpn_30days", "vpn_365days", "vpn_30days_free_trial")
}
