/*
 * Delayed task that starts an upload when the scheduler's delayed runnable runs it.
 */
package com.google.android.gms.measurement.internal;

public final class DelayedUploadTask extends DelayedRunnable {
    public final UploadScheduler uploadScheduler;

    public DelayedUploadTask(UploadScheduler uploadScheduler, TaskHost taskHost) {
        super(taskHost);
        this.uploadScheduler = uploadScheduler;
    }

    @Override
    public final void runTask() {
        // Checked before anything else, so neither the log line nor the upload runs unless this
        // call returns normally.
        this.uploadScheduler.checkInitialized();
        this.uploadScheduler.getLog().debugLog().log("Starting upload from DelayedRunnable");
        this.uploadScheduler.uploader.startUpload();
    }
}
