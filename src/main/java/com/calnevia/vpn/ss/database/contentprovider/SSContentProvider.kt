/*
 * Exposes AppConfig settings to other components as key/value rows. A query returns a two-column
 * cursor whose rows depend on the first path segment: all settings, the VIP settings, or the
 * auto-disconnect flag. An update writes the VIP or auto-disconnect values back through AppConfig.
 * A read-write lock lets queries overlap each other but keeps them apart from updates. Insert,
 * delete and getType do nothing.
 */
package com.calnevia.vpn.ss.database.contentprovider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import java.util.concurrent.locks.ReentrantReadWriteLock
import util.AppConfig
import util.StringUtils

class SSContentProvider : ContentProvider() {

    private val lock = ReentrantReadWriteLock()

    override fun onCreate(): Boolean {
        return true
    }

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?,
        selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor? {
        val cursor = MatrixCursor(arrayOf("key", "value"))
        try {
            // The lock is taken inside the try, so the finally block releases it on every path,
            // including after a swallowed exception.
            lock.readLock().lock()
            // A URI with no path, such as the bare authority, returns every setting.
            if (uri.pathSegments.isEmpty()) {
                val config = AppConfig.getInstance().allSettings()
                for ((first, second) in config.entries) {
                    cursor.addRow(arrayOf(first, second))
                }
            } else {
                // Only the first segment is matched, so a path of /X/Y is handled exactly like /X.
                val path = uri.pathSegments[0]
                if (StringUtils.VIP_CONFIG == path) {
                    val subscriptionStatMap = AppConfig.getInstance().vipSettings()
                    for ((first, second) in subscriptionStatMap.entries) {
                        cursor.addRow(arrayOf(first, second))
                    }
                } else if (StringUtils.AUTO_DISCONNECT == path) {
                    cursor.addRow(
                        arrayOf(
                            StringUtils.AUTO_DISCONNECT,
                            AppConfig.getInstance().autoDisconnect()
                        )
                    )
                }
            }
        } catch (e: Exception) {
        } finally {
            lock.readLock().unlock()
        }
        // If an exception is thrown partway through, the cursor still comes back with whatever
        // rows were added before it.
        return cursor
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        try {
            lock.writeLock().lock()
            // A null values object or an empty path returns -1 without touching AppConfig. The
            // write lock is still released in finally.
            if (values == null) return -1
            if (uri.pathSegments.isEmpty()) {
                return  -1
            }
            val vipPath = uri.pathSegments[0]
            val config = AppConfig.getInstance()
            when {
                StringUtils.VIP_CONFIG == vipPath -> {
                    // Each ContentValues getter returns null when its key is missing, so a partial
                    // update passes nulls to updateVipSettings.
                    val isVip = values.getAsBoolean(StringUtils.VIP)
                    val isDailyCheckEnabled = values.getAsBoolean(StringUtils.CHECK_TOGGLE)
                    val enableTotalCheck = values.getAsLong(StringUtils.ENABLE_TOTAL)
                    val checkPeriod = values.getAsInteger(StringUtils.CHECK_TIME)
                    val totalCheckPeriod = values.getAsLong(StringUtils.CHECK_TOTAL)
                    val maxSpeed = values.getAsInteger(StringUtils.SPEED_LIMIT)
                    val isRejectBtEnabled = values.getAsBoolean(StringUtils.REJECT_BT)
                    val isDomainBypassEnabled = values.getAsBoolean(StringUtils.BYPASS)
                    config.updateVipSettings(isVip, isDailyCheckEnabled,  enableTotalCheck, checkPeriod, totalCheckPeriod, maxSpeed, isRejectBtEnabled, isDomainBypassEnabled)
                }
                StringUtils.AUTO_DISCONNECT == vipPath -> {
                    val isAutoDisconnectEnabled = values.getAsBoolean(StringUtils.AUTO_DISCONNECT)
                    config.updateAutoDisconnect(isAutoDisconnectEnabled)
                }
            }
        } catch (e: Exception) {
        } finally {
            lock.writeLock().unlock()
        }
        // This returns 0 both after a successful write and when the path matches neither case.
        return 0
    }

}
