/*
 * Turns a JSON server-list payload into a ServerProfile of server locations and country groups,
 * and checks whether the result can be used. parseServerProfile reads the required version and
 * locations first, then the optional groups, passing each group's regions array to parseRegions. A
 * failure in the required part gives null, while a failure among the groups only cuts the group
 * list short.
 */
package com.calnevia.secure.vpn.dataprovider.model

import org.json.JSONArray
import org.json.JSONObject

data class ServerProfile(
    val version: Long,
    val testUrl: String,
    val testIP: String,
    val locations: List<VpnServer>,
    val groups: List<VpnGroup>
) {

    /**
     * True only when testUrl starts with "http" (so "https" passes too) and at least one location
     * was parsed; an absent testUrl reads as empty and fails.
     */
    fun isUsable() = testUrl.startsWith("http") && locations.isNotEmpty()

    companion object {
        fun parseServerProfile(data: String): ServerProfile? {
            try {
                val json = JSONObject(data)
                // getLong and getJSONArray throw when "version" or "locations" is missing or
                // mistyped, which sends control to the outer catch and a null result.
                val version = json.getLong("version")
                val testUrl = json.optString("testUrl")
                val testIP = json.optString("testIP")
                val locationsJSON = json.getJSONArray("locations")
                val locations = mutableListOf<VpnServer>()
                var item: JSONObject
                for (index in 0 until locationsJSON.length()) {
                    item = locationsJSON.getJSONObject(index)
                    // Missing fields take org.json's opt defaults (0, empty string, false), not
                    // the VpnServer constructor defaults, so a missing type becomes 0 rather than
                    // -1 and a missing delay becomes 0, which the delay checks treat as untested.
                    locations.add(
                        VpnServer(
                            item.optInt("type"),
                            item.optString("protocol"),
                            item.optString("host"),
                            item.optInt("port"),
                            item.optString("addr"),
                            item.optString("country"),
                            item.optString("area"),
                            item.optString("flag"),
                            item.optString("tag"),
                            item.optString("special"),
                            item.optBoolean("vip"),
                            item.optBoolean("limitSpeed"),
                            item.optLong("delay"),
                            if (item.has("autoConnect")) {
                                // Checked with has() so that an absent key means true, where
                                // optBoolean alone would give false.
                                item.optBoolean("autoConnect")
                            } else {
                                true
                            },
                            item.optString("testUrl"),
                            item.optInt("id")
                        )
                    )
                }
                val groups: MutableList<VpnGroup> = mutableListOf()
                // An exception among the groups is logged here and the profile is still returned,
                // holding whatever groups were added before it.
                try {
                    val listJSON = json.optJSONArray("groups")
                    if (listJSON != null) {
                        var group: JSONObject
                        for (index in 0 until listJSON.length()) {
                            group = listJSON.getJSONObject(index)
                            val regions = parseRegions(
                                group.optString("flag"),
                                group.optString("country"),
                                group.getJSONArray("regions")
                            )
                            groups.add(
                                VpnGroup(
                                    group.optString("flag"),
                                    group.optString("country"),
                                    group.optInt("order"),
                                    regions
                                )
                            )
                        }
                        // Sorts ascending by order, e.g. orders 3, 1, 2 become 1, 2, 3; this step
                        // is skipped when the loop above threw.
                        groups.sortWith { o1, o2 -> o1.order - o2.order }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                return ServerProfile(version, testUrl, testIP, locations, groups)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return null
        }

        // Builds one Region per entry, each carrying the group's flag and country; at the first
        // entry missing "locations_id", "areas" or "type", the loop stops and the regions built so
        // far are returned.
        fun parseRegions(flag: String, country: String, jsonArray: JSONArray): List<VpnGroup.Region> {
            val list = mutableListOf<VpnGroup.Region>()
            try {
                val size = jsonArray.length()
                var item: JSONObject
                for (index in 0 until size) {
                    item = jsonArray.getJSONObject(index)
                    val locations = item.getJSONArray("locations_id")
                    val locationIds = mutableListOf<Int>()
                    for (i in 0 until locations.length()) {
                        // The cast throws for any id that org.json did not parse as an Int, such
                        // as a string, and that exception ends parseRegions early.
                        val value = locations.get(i) as Int
                        locationIds.add(value)
                    }
                    list.add(
                        VpnGroup.Region(
                            flag,
                            country,
                            item.getString("areas"),
                            item.getInt("type"),
                            locationIds
                        )
                    )
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return list
        }

    }
}
