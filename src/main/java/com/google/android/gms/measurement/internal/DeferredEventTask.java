/*
 * Runnable that first applies a startup config to the engine and then starts the engine.
 */
package com.google.android.gms.measurement.internal;

public final class DeferredEventTask implements Runnable {
    public final StartupConfig startupConfig;
    public final MeasurementEngine engine;

    public DeferredEventTask(MeasurementEngine engine, StartupConfig startupConfig) {
        this.engine = engine;
        this.startupConfig = startupConfig;
    }

    @Override
    public final void run() {
        // The config is applied before start() so the engine starts with it already in place.
        MeasurementEngine.applyStartupConfig(this.engine, this.startupConfig);
        this.engine.start();
    }
}
