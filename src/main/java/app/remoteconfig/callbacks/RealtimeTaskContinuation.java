/*
 * Adapts ConfigRealtimeHttpClient.OooO0O0 to Continuation. It fixes the client and two tasks, and
 * then() forwards them with the completed task.
 */
package app.remoteconfig.callbacks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;

public final class RealtimeTaskContinuation implements Continuation {
    public final ConfigRealtimeHttpClient realtimeClient;
    public final Task task;
    public final Task secondTask;

    public RealtimeTaskContinuation(ConfigRealtimeHttpClient client, Task task, Task secondTask) {
        this.realtimeClient = client;
        this.task = task;
        this.secondTask = secondTask;
    }

    @Override
    public final Object then(Task task) {
        // this.task is the captured field, because the parameter of the same name is the task this
        // continuation follows; that parameter goes last.
        return ConfigRealtimeHttpClient.OooO0O0(realtimeClient, this.task, secondTask, task);
    }
}
