package app.utils;

import android.content.pm.InstallSourceInfo;

public abstract class InstallSourceNames {
    public static String getInstallerPackageName(InstallSourceInfo installSourceInfo) {
        // Can be null when the installer is unknown, so check before use.
        return installSourceInfo.getInstallingPackageName();
    }
}
