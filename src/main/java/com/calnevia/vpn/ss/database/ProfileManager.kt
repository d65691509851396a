package com.calnevia.vpn.ss.database

import java.io.Serializable

/**
 * The profile store over PrivateDatabase.
 */
object ProfileManager {
    /**
     * A profile ready to start: the main profile and the one that carries its UDP, if another one
     * does. DirectBoot keeps it in a file, so it is Serializable.
     */
    class ProfilePair(val first: Profile, val second: Profile? = null) : Serializable {
        val main: Profile get() = first

        fun getProfile(): Profile = first

        companion object {
            private const val serialVersionUID = 1L
        }
    }

    private val dao get() = PrivateDatabase.getProfileDao()

    fun getProfile(id: Long): Profile? = dao[id]

    fun getProfileByAddr(addr: String): Profile? = dao.getByAddr(addr)

    /** Inserts the profile and returns it with its new id. */
    fun createProfile(profile: Profile): Profile {
        // Reset so that nullif lets SQLite assign a fresh id. A profile that was read from the
        // database keeps its old id otherwise, and OR ABORT would throw.
        profile.id = 0
        profile.id = dao.create(profile)
        return profile
    }

    fun updateProfile(profile: Profile) {
        // Throws IllegalStateException when no row has this id.
        check(dao.update(profile) == 1) { "Profile ${profile.id} not found" }
    }

    /**
     * second is null when udpFallback is null or names an id with no row.
     */
    fun getProfilePair(profile: Profile) = ProfilePair(profile, profile.udpFallback?.let { getProfile(it) })
}
