/*
 * Thread named "GmsDynamite" that, once started, drops to the lowest priority and waits on its own
 * monitor until interrupted, then ends.
 */
package dynamite.loader;

import android.os.Process;

public final class PriorityThread extends Thread {

   public PriorityThread(ThreadGroup group, String name) {
      super(group, "GmsDynamite");
   }

   @Override
   public final void run() {
      Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
      // Parks the thread until it is interrupted.
      synchronized (this) {
         try {
            // Looping means a spurious wakeup or a notify just waits again; only an interrupt gets
            // out.
            while (true) {
               this.wait();
            }
         } catch (InterruptedException ignored) {
         }
      }
   }
}
