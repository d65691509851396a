/*
 * Wraps an installed ApplicationInfo with its icon, display label, package name and first-install
 * time, all loaded once in the constructor from PackageManager; equality compares package names
 * only.
 */
package app.apps;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

public class AppItem {

    public Drawable icon;
    public String label, packageName;
    public final ApplicationInfo info;
    public long installTime;

    public AppItem(PackageManager packageManager, ApplicationInfo applicationInfo) {
        this.info = applicationInfo;
        // The steps run in order inside one try, so a failure keeps the fields set before it,
        // leaves later ones unset and forces installTime to 0.
        try {
            this.icon = applicationInfo.loadIcon(packageManager);
            // Concatenation turns the loaded CharSequence into a String.
            this.label = "" + applicationInfo.loadLabel(packageManager);
            this.packageName = applicationInfo.packageName;
            // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to
            // processName.
            if (TextUtils.isEmpty(this.label)) {
                this.label = applicationInfo.processName;
            }
            this.installTime = packageManager.getPackageInfo(applicationInfo.packageName, PackageManager.GET_META_DATA).firstInstallTime;
        } catch (Exception e) {
            this.installTime = 0L;
        }
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public String getLabel() {
        return this.label;
    }

    public String getPackageName() {
        return this.packageName;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        try {
            AppItem appItem = (AppItem) obj;
            // A failure here, such as a null package name, makes the objects unequal instead of
            // throwing.
            return this.info.packageName.equals(appItem.info.packageName);
        } catch (Exception e) {
            return false;
        }
    }

}
