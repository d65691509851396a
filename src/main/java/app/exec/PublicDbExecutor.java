package app.exec;

import com.calnevia.vpn.ss.database.PublicDatabaseRunner;

import java.util.concurrent.Executor;

/**
 * Hands every runnable to PublicDatabaseRunner.launch and keeps no queue or thread of its own.
 */
public final class PublicDbExecutor implements Executor {
   @Override
   public final void execute(Runnable runnable) {
      PublicDatabaseRunner.launch(runnable);
   }
}
