/*
 * Runs under Robolectric and checks PreferenceStore through the profileId key. The last of two
 * writes wins, and the backing file is config.db, whose KeyValuePair row for the key records
 * TYPE_LONG. Putting null removes the key, so the property then reads 0.
 */
package preference

import android.database.sqlite.SQLiteDatabase
import com.calnevia.vpn.ss.database.KeyValuePair
import com.calnevia.vpn.ss.database.PublicDatabase
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferenceStoreTest {
    @Test
    fun keepsTypedValuesInAPlainConfigDb() {
        // The value found before the test is written back at the end, so the shared store is left
        // as it was; if there was none, putLong with null removes the key again.
        val before = PreferenceStore.getLong("profileId")
        PreferenceStore.profileId = 7
        PreferenceStore.profileId = 8
        assertEquals(8L, PreferenceStore.profileId)
        // A value is read only as the type it was stored with.
        assertNull(PreferenceStore.getBoolean("profileId"))

        // Without a key the file is plain SQLite, named config.db.
        val path = PublicDatabase.getDatabase().openHelper.writableDatabase.path!!
        assertEquals("config.db", File(path).name)
        SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT valueType FROM KeyValuePair WHERE `key` = ?", arrayOf("profileId")).use {
                it.moveToFirst()
                assertEquals(KeyValuePair.TYPE_LONG, it.getInt(0))
            }
        }

        // A null removes the key.
        PreferenceStore.putLong("profileId", null)
        assertEquals(0L, PreferenceStore.profileId)
        PreferenceStore.putLong("profileId", before)
    }
}
