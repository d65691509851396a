/*
 * Runnable that, when run, passes its stored AnimationController to the static
 * AnimationController.runPending, so the controller's pending work can be posted as a task.
 */
package div.view.animation;

public final class OwnerRunnable implements Runnable {
    public final AnimationController owner;

    public OwnerRunnable(AnimationController animationController) {
        this.owner = animationController;
    }

    @Override
    public final void run() {
        AnimationController.runPending(this.owner);
    }
}
