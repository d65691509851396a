package com.calnevia.secure.vpn.dataprovider

import settings.AppSettings
import state.AppStateHolder

/** THROWAWAY stand-in of helper data's DataProvider: the settings BillingManager reads. */
class DataProvider private constructor() {
    val appSettings: AppSettings
        get() = AppStateHolder.getInstance().getSettings()

    companion object {
        private val instance = DataProvider()
        fun getInstance(): DataProvider = instance
    }
}
