/*
 * Runs submitted Runnables on an underlying CoroutineDispatcher while allowing at most parallelism
 * of its own workers at once. Both dispatch methods queue the task and, only when a worker slot
 * can be claimed, pass this object to the underlying dispatcher as the Runnable, whose run drains
 * the shared queue. runningWorkers counts claimed slots and changes only under the OooOO0 lock.
 */
package kotlinx.coroutines.internal;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.o00Oo0_2;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Oooo0_2;
import kotlinx.coroutines.o000;
import kotlinx.coroutines.o0000O_2;
import kotlinx.coroutines.o000O0Oo_2;

public final class LimitedDispatcher extends CoroutineDispatcher implements Runnable, o000 {
    public final CoroutineDispatcher dispatcher;
    public final o000 OooO0oo;
    public final int parallelism;
    public final o00Ooo_2<Runnable> queue;
    private volatile int runningWorkers;
    public final Object OooOO0 = new Object();

    public LimitedDispatcher(CoroutineDispatcher coroutineDispatcher, int i) {
        this.dispatcher = coroutineDispatcher;
        this.parallelism = i;
        o000 candidate = coroutineDispatcher instanceof o000 ? (o000) coroutineDispatcher : null;
        // The o000 calls go to the wrapped dispatcher when it implements o000, otherwise to
        // o0000O_2.OooO00o().
        this.OooO0oo = candidate == null ? o0000O_2.OooO00o() : candidate;
        this.queue = new o00Ooo_2<>(false);
    }

    @Override // kotlinx.coroutines.o000
    public void OooO0Oo(long j, Oooo0_2<? super o00Oo0_2> continuation) {
        this.OooO0oo.OooO0Oo(j, continuation);
    }

    @Override // kotlinx.coroutines.o000
    public o000O0Oo_2 OooOO0O(long j, Runnable runnable, CoroutineContext coroutineContext) {
        return this.OooO0oo.OooOO0O(j, runnable, coroutineContext);
    }

    @Override // kotlinx.coroutines.CoroutineDispatcher
    public void OooOO0o(CoroutineContext coroutineContext, Runnable runnable) {
        // The task is always queued first; a new worker is sent only if the unlocked count is
        // below the cap and OooOo then wins a slot, so with parallelism 2 and two workers running,
        // the task simply waits in the queue.
        if (OooOo0o(runnable) || !OooOo()) {
            return;
        }
        this.dispatcher.OooOO0o(this, this);
    }

    @Override // kotlinx.coroutines.CoroutineDispatcher
    public void OooOOo0(CoroutineContext coroutineContext, Runnable runnable) {
        if (OooOo0o(runnable) || !OooOo()) {
            return;
        }
        this.dispatcher.OooOOo0(this, this);
    }

    public final boolean OooOo() {
        synchronized (this.OooOO0) {
            int i = this.runningWorkers;
            if (i >= this.parallelism) {
                return false;
            }
            this.runningWorkers = i + 1;
            return true;
        }
    }

    public final boolean OooOo0o(Runnable runnable) {
        this.queue.OooO00o(runnable);
        // An unlocked quick check; OooOo repeats the comparison under the lock before any slot is
        // taken.
        return this.runningWorkers >= this.parallelism;
    }

    @Override // java.lang.Runnable
    public void run() {
        int i = 0;
        while (true) {
            while (true) {
                Runnable task = this.queue.OooO0Oo();
                if (task == null) {
                    // Releasing the slot and checking the size under the lock catches a task
                    // queued after the empty poll: its caller saw a full count and sent no worker,
                    // so this worker re-takes the slot and keeps draining.
                    synchronized (this.OooOO0) {
                        this.runningWorkers--;
                        if (this.queue.OooO0OO() == 0) {
                            return;
                        } else {
                            this.runningWorkers++;
                        }
                    }
                    // a worker that keeps running starts a fresh fairness count
                    i = 0;
                } else {
                    try {
                        task.run();
                    } catch (Throwable th) {
                        // A throwing task is handed to o0000Ooo_2.OooO00o with an empty context,
                        // and the loop moves on to the next task.
                        kotlinx.coroutines.o0000Ooo_2.OooO00o(EmptyCoroutineContext.INSTANCE, th);
                    }
                    i++;
                    // After 16 tasks, if dispatcher.OooOOo(this) is true, the worker re-dispatches
                    // itself and returns without decrementing runningWorkers, so its slot carries
                    // over to the resubmitted run.
                    if (i >= 16 && this.dispatcher.OooOOo(this)) {
                        this.dispatcher.OooOO0o(this, this);
                        return;
                    }
                }
            }
        }
    }
}
