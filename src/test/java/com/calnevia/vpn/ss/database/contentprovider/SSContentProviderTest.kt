/*
 * Writes VIP limits and the auto-disconnect flag through the app's content provider and reads them
 * back. It covers the two setting paths, the bare root and the refused updates. rows turns a query
 * into a key-to-value map from the first two columns, so reads compare whole maps. reset clears
 * every value through AppConfig after each test so stored settings do not carry over.
 */
package com.calnevia.vpn.ss.database.contentprovider

import android.content.ContentValues
import android.net.Uri
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import util.AppConfig
import util.StringUtils

@RunWith(RobolectricTestRunner::class)
class SSContentProviderTest {
    private val resolver = RuntimeEnvironment.getApplication().contentResolver
    private val root = Uri.parse("content://com.fast.free.secure.unblock.vpn.ss")
    private val vipConfig = Uri.withAppendedPath(root, StringUtils.VIP_CONFIG)
    private val autoDisconnect = Uri.withAppendedPath(root, StringUtils.AUTO_DISCONNECT)

    @After
    fun reset() = AppConfig.getInstance().run {
        // All eight VIP fields and the auto-disconnect flag are set to null, the same state an
        // unset key shows in a query.
        updateVipSettings(null, null, null, null, null, null, null, null)
        updateAutoDisconnect(null)
    }

    /**
     * The !! fails at once on a null cursor, and use closes the cursor once the map is built.
     */
    private fun rows(uri: Uri) = resolver.query(uri, null, null, null, null)!!.use {
        buildMap { while (it.moveToNext()) put(it.getString(0), it.getString(1)) }
    }

    @Test
    fun storesAndReturnsTheSettings() {
        val limits = ContentValues().apply {
            put(StringUtils.VIP, false)
            put(StringUtils.CHECK_TOGGLE, true)
            put(StringUtils.CHECK_TIME, 30)
            put(StringUtils.SPEED_LIMIT, 512)
        }
        // A successful update returns 0 here, while a refused one returns -1.
        assertEquals(0, resolver.update(vipConfig, limits, null, null))
        assertEquals(0, resolver.update(autoDisconnect, ContentValues().apply { put(StringUtils.AUTO_DISCONNECT, true) }, null, null))
        // No values, or no path: refused, nothing stored.
        assertEquals(-1, resolver.update(autoDisconnect, null, null, null))
        assertEquals(-1, resolver.update(root, ContentValues().apply { put(StringUtils.AUTO_DISCONNECT, false) }, null, null))

        // Values come back as strings whatever type was put, and each VIP key not written reads as
        // null. So the map has eight entries, four of them null.
        val vip = mapOf(
            StringUtils.VIP to "false", StringUtils.CHECK_TOGGLE to "true", StringUtils.ENABLE_TOTAL to null,
            StringUtils.CHECK_TIME to "30", StringUtils.CHECK_TOTAL to null, StringUtils.SPEED_LIMIT to "512",
            StringUtils.REJECT_BT to null, StringUtils.BYPASS to null,
        )
        assertEquals(vip, rows(vipConfig))
        assertEquals(mapOf(StringUtils.AUTO_DISCONNECT to "true"), rows(autoDisconnect))
        // The root reads both groups together: the eight VIP entries plus auto-disconnect, nine
        // entries in all.
        assertEquals(vip + (StringUtils.AUTO_DISCONNECT to "true"), rows(root))
    }
}
