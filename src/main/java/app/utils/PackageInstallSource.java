package app.utils;

import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageManager;

public abstract class PackageInstallSource {
    /**
     * getInstallSourceInfo needs API 30 and throws NameNotFoundException for an unknown package.
     */
    public static InstallSourceInfo getInstallSource(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        return packageManager.getInstallSourceInfo(packageName);
    }
}
