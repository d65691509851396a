package app.task;

import com.calnevia.secure.vpn.net.CheckServerTask;

/**
 * Defers notifyCallback for one position until this Runnable is executed.
 */
public final class ProcessTask implements Runnable {

    public final CheckServerTask.LoadCallback listener;

    public final int position;

    public ProcessTask(CheckServerTask.LoadCallback listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void run() {
        CheckServerTask.LoaderTasks.ServerLoaderTask.notifyCallback(this.listener, this.position);
    }
}
