/*
 * Adapts ConfigRealtimeHttpClient.OooO00o to Continuation. It fixes the client and one task.
 */
package app.remoteconfig.callbacks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;

public final class RealtimeContinuation implements Continuation {
    public final ConfigRealtimeHttpClient realtimeClient;
    public final Task task;

    public RealtimeContinuation(ConfigRealtimeHttpClient client, Task task) {
        this.realtimeClient = client;
        this.task = task;
    }

    @Override
    public final Object then(Task task) {
        // The field task is shadowed by the parameter: this.task is the captured one, and the bare
        // task is the one just completed.
        return ConfigRealtimeHttpClient.OooO00o(realtimeClient, this.task, task);
    }
}
