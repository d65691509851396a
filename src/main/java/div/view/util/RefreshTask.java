/*
 * Runnable that calls RefreshController.refresh on its stored controller each time it runs;
 * whoever posts it decides when.
 */
package div.view.util;

public final class RefreshTask implements Runnable {
    public final RefreshController owner;

    public RefreshTask(RefreshController refreshController) {
        this.owner = refreshController;
    }

    @Override
    public final void run() {
        RefreshController.refresh(this.owner);
    }
}
