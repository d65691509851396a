/*
 * Builds an OpenHelper from a context, a database path, a version number, and the configure and
 * upgrade listeners.
 */
package data.sqlite;

import android.content.Context;

public interface OpenHelperFactory {
    OpenHelper create(
        Context context
        , String path
        , int version
        , OpenHelper.OnConfigureListener onConfigureListener
        , OpenHelper.OnUpgradeListener onUpgradeListener);
}
