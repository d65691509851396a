package app.utils;

import android.content.Context;

import com.calnevia.commontools.utils.PhoneInfo;

/** Starts the app's own components that others read from: the device info. */
public final class ComponentInitializer {
    public static final ComponentInitializer instance = new ComponentInitializer();

    private ComponentInitializer() {
    }

    public static ComponentInitializer getInstance() {
        return instance;
    }

    public void init(Context context) {
        PhoneInfo.Companion.getInstance().init(context.getApplicationContext());
    }
}
