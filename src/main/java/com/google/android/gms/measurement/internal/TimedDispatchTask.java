/*
 * Runnable that carries a start and an end time to the dispatcher's worker.
 */
package com.google.android.gms.measurement.internal;

public final class TimedDispatchTask implements Runnable {
    public final TimedDispatcher dispatcher;
    public long startTime;
    public long endTime;

    public TimedDispatchTask(TimedDispatcher dispatcher, long j, long j2) {
        this.dispatcher = dispatcher;
        this.startTime = j;
        this.endTime = j2;
    }

    @Override
    public final void run() {
        // Posts a TimedDispatchRunnable wrapping this task, so the work runs on the worker thread
        // with these stored times.
        this.dispatcher.host.getWorker().post(new TimedDispatchRunnable(this));
    }
}
