package app.executor;

import com.calnevia.secure.vpn.dataprovider.database.AppDatabase;

import java.util.concurrent.Executor;

/**
 * Executor that never runs a task inline; each one goes to
 * AppDatabase.BackgroundRunner.runInBackground.
 */
public final class DatabaseExecutor implements Executor {
    @Override
    public final void execute(Runnable runnable) {
        AppDatabase.BackgroundRunner.runInBackground(runnable);
    }
}
