package app.task;

/**
 * Defers notifyCallback for one position until this Runnable is executed.
 */
public final class ProcessTask implements Runnable {

    public final SdkInitializer.LoadCallback listener;

    public final int position;

    public ProcessTask(SdkInitializer.LoadCallback listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void run() {
        SdkInitializer.LoaderTasks.ServerLoaderTask.notifyCallback(this.listener, this.position);
    }
}
