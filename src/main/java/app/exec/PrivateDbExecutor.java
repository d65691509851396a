/*
 * Runs each submitted runnable by passing it to PrivateDatabaseRunner.launch, keeping no queue
 * itself.
 */
package app.exec;

import com.calnevia.vpn.ss.database.PrivateDatabaseRunner;

import java.util.concurrent.Executor;

public final class PrivateDbExecutor implements Executor {
   @Override
   public final void execute(Runnable runnable) {
      PrivateDatabaseRunner.launch(runnable);
   }
}
