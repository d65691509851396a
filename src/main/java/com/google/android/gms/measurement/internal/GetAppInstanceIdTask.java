/*
 * Runnable that reads the app instance id from the service's runtime. It sends that id as a string
 * to the supplied result callback.
 */
package com.google.android.gms.measurement.internal;

import com.google.android.gms.internal.measurement.MeasurementResultCallback;

public final class GetAppInstanceIdTask implements Runnable {
    public final MeasurementResultCallback resultCallback;
    public final AppMeasurementDynamiteService service;

    public GetAppInstanceIdTask(AppMeasurementDynamiteService appMeasurementDynamiteService, MeasurementResultCallback resultCallback) {
        this.service = appMeasurementDynamiteService;
        this.resultCallback = resultCallback;
    }

    @Override
    public final void run() {
        // The id is read when run executes, not when the task is built.
        this.service.runtime.getResultDispatcher().sendString(this.resultCallback, this.service.runtime.getAppInstanceId());
    }
}
