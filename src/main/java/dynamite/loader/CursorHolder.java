/*
 * Mutable holder for one Cursor; the zzm constructor argument is not stored.
 */
package dynamite.loader;

import android.database.Cursor;

import com.google.android.gms.dynamite.zzm;

public final class CursorHolder  {
   public Cursor cursor;

   public CursorHolder(zzm marker) {
   }
}
