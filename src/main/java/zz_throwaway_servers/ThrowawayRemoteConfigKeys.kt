// THROWAWAY (servers helper): the data helper writes RemoteConfigKeys.
package com.calnevia.commontools.utils

object RemoteConfigKeys {
    @JvmStatic
    fun locationConfigKey(): String = "vpn_location_config"
}
