package dynamite.loader;

import android.os.Process;

public final class PriorityThread extends Thread {

   public PriorityThread(ThreadGroup group, String name) {
      // The name argument is ignored; every instance is named GmsDynamite.
      super(group, "GmsDynamite");
   }

   @Override
   public final void run() {
      // 19 is the lowest Android thread priority.
      Process.setThreadPriority(19);
      // Parks the thread until it is interrupted.
      synchronized (this) {
         try {
            while (true) {
               this.wait();
            }
         } catch (InterruptedException ignored) {
         }
      }
   }
}
