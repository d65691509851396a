package app.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

public abstract class ToastCompat {
    public static Field tnField;
    public static Field handlerField;

    /**
     * Looks up the private fields once. On failure they stay unset or partly set, and the next
     * call retries.
     */
    public static void ensureReflection() {
        if (tnField == null || handlerField == null) {
            try {
                tnField = Toast.class.getDeclaredField("mTN");
                tnField.setAccessible(true);
                handlerField = tnField.getType().getDeclaredField("mHandler");
                handlerField.setAccessible(true);
            } catch (Exception e) {
            }
        }
    }

    // Replaces the toast's internal handler with one that swallows dispatch exceptions.
    public static void hookToast(Toast toast) {
        try {
            ensureReflection();
            // The original handler becomes the delegate, so messages still reach it.
            Object obj = tnField.get(toast);
            Handler handler = (Handler) handlerField.get(obj);
            handlerField.set(obj, new SafeToastHandler(handler));
        } catch (Exception e) {
        }
    }

    public static void showToast(Context context, int resId, int duration) {
        try {
            Toast toast;
            // Only API 25 and below get the hook. Newer versions skip it and use the application
            // context.
            if (Build.VERSION.SDK_INT <= 25) {
                toast = Toast.makeText(context, resId, duration);
                hookToast(toast);
            } else {
                toast = Toast.makeText(context.getApplicationContext(), resId, duration);
            }
            // Any exception is dropped, so a failed toast simply shows nothing.
            toast.show();
        } catch (Exception e) {
        }
    }

    /**
     * The no-argument Handler constructor binds to the current thread's looper. Off a looper
     * thread construction throws and the hook is skipped.
     */
    public static class SafeToastHandler extends Handler {
        public Handler delegate;

        public SafeToastHandler(Handler handler) {
            this.delegate = handler;
        }

        @Override
        public void handleMessage(Message message) {
            // Plain messages reach the delegate through here, while posted Runnables run straight
            // from dispatchMessage.
            this.delegate.handleMessage(message);
        }

        @Override
        public void dispatchMessage(Message message) {
            try {
                super.dispatchMessage(message);
            } catch (Exception e) {
            }
        }
    }
}
