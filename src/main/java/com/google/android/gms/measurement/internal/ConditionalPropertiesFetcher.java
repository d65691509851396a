/*
 * Fetches conditional properties for one app id and property prefix from the remote measurement
 * service, then always hands the result to the stored callback. The work runs as a Runnable on
 * whatever executes it. Failures are logged through the client's monitor instead of thrown. The
 * callback still receives a list in those cases.
 */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.MeasurementResultCallback;

import java.util.ArrayList;

public final class ConditionalPropertiesFetcher implements Runnable {
    public final AppInfo appInfo;
    public final String appId;
    public final String propertyPrefix;
    public final MeasurementResultCallback resultCallback;
    public final RemoteServiceClient client;

    public ConditionalPropertiesFetcher(RemoteServiceClient client, String str, String str2, AppInfo appInfo, MeasurementResultCallback resultCallback) {
        this.client = client;
        this.appId = str;
        this.propertyPrefix = str2;
        this.appInfo = appInfo;
        this.resultCallback = resultCallback;
    }

    @Override
    public final void run() {
        // Starts empty, so the callback gets an empty list whenever the call below is skipped or
        // fails.
        ArrayList<Bundle> arrayList = new ArrayList<>();
        try {
            RemoteMeasurementService service = RemoteServiceClient.getService(this.client);
            if (service == null) {
                this.client.getMonitor().errorLog().log("Failed to get conditional properties; not connected to service", this.appId, this.propertyPrefix);
                // Returning here still runs the finally block, so the callback receives the empty
                // list.
                return;
            }
            // A null appInfo throws here; the finally block still sends the empty list before the
            // exception propagates.
            Preconditions.checkNotNull(this.appInfo);
            arrayList = MeasurementUtils.toBundleList(service.getConditionalProperties(this.appId, this.propertyPrefix, this.appInfo));
            // Reached only when the remote call returns without a RemoteException.
            RemoteServiceClient.onServiceCallSucceeded(this.client);
        } catch (RemoteException e) {
            this.client.getMonitor().errorLog().log("Failed to get conditional properties; remote exception", this.appId, this.propertyPrefix, e);
        } finally {
            // Runs on every path, so each fetch answers its callback exactly once.
            this.client.getResultSender().sendBundles(this.resultCallback, arrayList);
        }
    }
}
