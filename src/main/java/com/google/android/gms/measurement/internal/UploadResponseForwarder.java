/*
 * Network callback that passes every response argument unchanged to the engine's handleResponse.
 */
package com.google.android.gms.measurement.internal;

import java.util.Map;

public final class UploadResponseForwarder implements NetworkResponseCallback {
    public final MeasurementEngine engine;

    public UploadResponseForwarder(MeasurementEngine engine) {
        this.engine = engine;
    }

    @Override
    public final void onResponse(String str, int i, Throwable th, byte[] bArr, Map map) {
        this.engine.handleResponse(str, i, th, bArr, map);
    }
}
