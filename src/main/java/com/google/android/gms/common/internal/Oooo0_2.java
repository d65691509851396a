/*
 * Builds, once when the class loads, one shared executor that runs submitted tasks one at a time
 * in submission order on a single thread from a NamedThreadFactory. The thread exits after sixty
 * idle seconds and is created again when the next task arrives.
 */
package com.google.android.gms.common.internal;

import com.google.android.gms.common.util.concurrent.NamedThreadFactory;
import com.google.android.gms.internal.common.zzh;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Holds a single-thread executor for callbacks whose thread stops when idle. */
public abstract class Oooo0_2 {
   public static final ExecutorService OooO00o;

   static {
      zzh.zza();
      final NamedThreadFactory namedThreadFactory = new NamedThreadFactory("CallbackExecutor");
      // A core and maximum size of 1 with an unbounded queue means extra tasks wait in order
      // instead of starting more threads or being rejected.
      final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), namedThreadFactory);
      threadPoolExecutor.allowCoreThreadTimeOut(true);
      // The wrapper hides the pool's setters, so callers cannot resize it or change its timeout.
      OooO00o = Executors.unconfigurableExecutorService(threadPoolExecutor);
   }
}
