package com.calnevia.vpn.ss.database

import java.io.Serializable

/** THROWAWAY stand-in of helper vpn's Profile. */
class Profile(
    var id: Long = 0,
    var name: String? = "",
    var flag: String = "",
    var addr: String = "",
    var plugin: String? = null,
) : Serializable
