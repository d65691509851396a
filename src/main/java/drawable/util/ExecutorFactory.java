/*
 * Builds fixed-size thread pools whose idle threads time out after 60 seconds: zaa gives one
 * thread from the supplied factory, zab four threads from the default factory.
 */
package drawable.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorFactory {

   public final ExecutorService zaa(ThreadFactory threadFactory, int i) {
      return this.zac(1, threadFactory, 1);
   }

   public final ExecutorService zab(int i, int j) {
      return this.zac(4, Executors.defaultThreadFactory(), 2);
   }

   public final ExecutorService zac(int poolSize, ThreadFactory threadFactory, int i) {
      // Core and maximum size are equal and the queue is unbounded, so extra tasks wait in line
      // instead of starting threads or being rejected.
      ThreadPoolExecutor executor = new ThreadPoolExecutor(poolSize, poolSize, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
      // Core threads may also stop after 60 idle seconds, so an unused pool keeps no threads
      // alive.
      executor.allowCoreThreadTimeOut(true);
      // The wrapper hides the ThreadPoolExecutor, so callers cannot cast it back and change its
      // settings.
      return Executors.unconfigurableExecutorService(executor);
   }

}
