/*
 * Network callback bound to one app id that forwards an upload response to the engine.
 */
package com.google.android.gms.measurement.internal;

import java.util.Map;

public final class UploadResponseCallback implements NetworkResponseCallback {
    public final String appId;
    public final MeasurementEngine engine;

    public UploadResponseCallback(MeasurementEngine engine, String str) {
        this.engine = engine;
        this.appId = str;
    }

    @Override
    public final void onResponse(String str, int i, Throwable th, byte[] bArr, Map map) {
        // The URL string and header map are dropped. The engine receives true, the status, the
        // error, the body and the stored appId.
        this.engine.handleUploadResponse(true, i, th, bArr, this.appId);
    }
}
