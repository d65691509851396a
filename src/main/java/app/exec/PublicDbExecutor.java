package app.exec;

import com.calnevia.vpn.ss.database.DatabaseFactory;

import java.util.concurrent.Executor;

/**
 * Hands every runnable to DatabaseFactory.launch and keeps no queue or thread of its own.
 */
public final class PublicDbExecutor implements Executor {
   @Override
   public final void execute(Runnable runnable) {
      DatabaseFactory.launch(runnable);
   }
}
