package app.utils;

import android.content.Context;

import com.calnevia.commontools.utils.PhoneInfo;
import com.calnevia.secure.vpn.dataprovider.DataProvider;

/** The app's own components that others read from: the device info and the account password. */
public final class ComponentInitializer {
    public static final ComponentInitializer instance = new ComponentInitializer();

    private ComponentInitializer() {
    }

    public static ComponentInitializer getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The application context is passed on, never the caller's Activity or Service.
        PhoneInfo.Companion.getInstance().init(context.getApplicationContext());
    }

    /** The account password: the install's own, from its identity. */
    public String getPassword() {
        // The identity is read from DataProvider on every call; nothing is kept here.
        return DataProvider.Companion.getInstance().getIdentity().getPassword();
    }
}
