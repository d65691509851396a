package service;

import android.app.Application;

/**
 * The main process's step for the VPN service side. Core.register, which runs in every process,
 * already sets that side up, so nothing is left to do here.
 */
public final class ServiceInitializer {
    /**
     * Made when the class loads; getInstance always returns this same object.
     */
    private static final ServiceInitializer instance = new ServiceInitializer();

    private ServiceInitializer() {
    }

    public static ServiceInitializer getInstance() {
        return instance;
    }

    public void init(Application application) {
    }
}
