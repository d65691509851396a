package com.calnevia.secure.vpn.dataprovider.config

import com.calnevia.secure.vpn.dataprovider.model.PurchaseConfig

/** THROWAWAY stand-in of helper data's ServerConfig. */
class ServerConfig {
    var purchaseConfig: PurchaseConfig = PurchaseConfig()
}
