package app.task;

import com.calnevia.secure.vpn.net.CheckServerTask;

/**
 * Defers notifyCallback for one progress value until this Runnable is executed.
 */
public final class ProcessTask implements Runnable {

    public final CheckServerTask.LoadCallback callback;

    public final int progress;

    public ProcessTask(CheckServerTask.LoadCallback callback, int progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public final void run() {
        CheckServerTask.LoaderTasks.ServerLoaderTask.notifyCallback(this.callback, this.progress);
    }
}
