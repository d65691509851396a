/*
 * Builds the sorted list of launchable installed apps: under a class-wide lock the shared list is
 * cleared, refilled from PackageManager and sorted by label, then copied out to the caller.
 */
package app.apps;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class AppListLoader {

    /**
     * One shared list: every load clears and refills it; every caller receives a copy of it.
     */
    public static final ArrayList apps = new ArrayList<>();

    public static List<AppItem> loadInstalledApps(Context context) {
        // The lock stops two loads from clearing and refilling the shared list at the same time.
        synchronized (AppListLoader.class) {
            try {
                apps.clear();
                PackageManager packageManager = context.getPackageManager();
                List<ApplicationInfo> list = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    ApplicationInfo applicationInfo = list.get(i);
                    // An app is kept only if it has a non-zero icon resource and a launch intent,
                    // so packages with nothing to open are skipped.
                    if (applicationInfo.icon != 0 && packageManager.getLaunchIntentForPackage(applicationInfo.packageName) != null) {
                        apps.add(new AppItem(packageManager, applicationInfo));
                    }
                }
                Collections.sort(apps, new AppNameComparator(null));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new ArrayList<AppItem>(apps);
        }
    }

    public static class AppNameComparator implements Comparator {

        public AppNameComparator() {
        }

        public AppNameComparator(AppListBase base) {
            this();
        }

        public int compareByLabel(AppItem appItem1, AppItem appItem2) {
            // String.compareTo is case-sensitive, so "Zoom" sorts before "apple" because 'Z' (90)
            // is below 'a' (97).
            return appItem1.getLabel().compareTo(appItem2.getLabel());
        }

        @Override
        public int compare(Object obj, Object obj2) {
            return compareByLabel((AppItem) obj, (AppItem) obj2);
        }
    }

}
