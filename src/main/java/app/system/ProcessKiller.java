/*
 * Forcibly terminates a process and returns the Process that destroyForcibly gives back.
 */
package app.system;

public abstract class ProcessKiller {
   public static Process destroy(Process process) {
      return process.destroyForcibly();
   }
}
