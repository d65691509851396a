/*
 * Reads the device's region and the app's version from platform services through the given
 * Context; both methods are static and keep no state.
 */
package app.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.util.Locale;

public abstract class RegionChecker {
    private static final String CHINA = "CN";

    /** True when the SIM, the mobile network or the locale says China. */
    public static boolean isChinaRegion(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // Case is ignored, so cn matches too; the SIM is checked before the network.
            if (CHINA.equalsIgnoreCase(tm.getSimCountryIso()) || CHINA.equalsIgnoreCase(tm.getNetworkCountryIso())) {
                return true;
            }
        }
        // The locale decides when no telephony service exists or neither ISO says China.
        return CHINA.equalsIgnoreCase(Locale.getDefault().getCountry());
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty string.
            return "";
        }
    }
}
