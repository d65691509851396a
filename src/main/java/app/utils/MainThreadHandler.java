package app.utils;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThreadHandler {
    public static final Object lock = new Object();
    /**
     * Bound to the main looper, so posted runnables run on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
        Handler handler;
        synchronized (lock) {
            handler = mainHandler;
        }
        return handler;
    }

    public static void post(Runnable runnable) {
        getHandler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delay) {
        // delay is in milliseconds.
        getHandler().postDelayed(runnable, delay);
    }

    /**
     * Removes only pending posts of this same runnable instance.
     */
    public static void removeCallbacks(Runnable runnable) {
        getHandler().removeCallbacks(runnable);
    }
}
