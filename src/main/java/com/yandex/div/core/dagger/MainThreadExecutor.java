/*
 * Adapts MainThreadPoster to Executor: each submitted command goes to MainThreadPoster.post.
 */
package com.yandex.div.core.dagger;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {

    @Override
    public void execute(Runnable command) {
        MainThreadPoster.post(command);
    }
}
