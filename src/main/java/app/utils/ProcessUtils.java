package app.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

public abstract class ProcessUtils {
    /**
     * The name of the process with this pid: from the running processes, else (API 28 and up) the
     * current process's own name, else the package name, which is the main process's name.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // Application.getProcessName exists only from API 28. It gives the calling process's name,
        // so on API 28 and up a pid missing from the list gets the caller's own name.
        if (Build.VERSION.SDK_INT >= 28 && Application.getProcessName() != null) {
            return Application.getProcessName();
        }
        // This fallback is right only for the main process.
        return context.getPackageName();
    }
}
