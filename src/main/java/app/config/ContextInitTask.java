/*
 * Runnable that captures a helper and a Context so that ContextInitializer.initialize(helper,
 * context) runs only when the task is executed.
 */
package app.config;

import android.content.Context;

import app.common.ItemClickListener;

public final class ContextInitTask implements Runnable {

    public final ItemClickListener helper;

    public final Context context;

    public ContextInitTask(ItemClickListener helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    public final void run() {
        ContextInitializer.initialize(helper, context);
    }
}
