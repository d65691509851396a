/*
 * Gathers one static notify method per AnimationCallbacks event, each taking the listener that
 * would receive it.
 */
package div.view.animation;

// Static hooks that intentionally do nothing.
public abstract class AnimationNotifier {
    /**
     * Each notify method ignores its argument and returns at once, so no AnimationCallbacks hook
     * is ever reached and a null argument raises no exception.
     */
    public static void notifyCancel(AnimationCallbacks animationCallbacks) {
    }

    public static void notifyEnd(AnimationCallbacks animationCallbacks) {
    }

    public static void notifyFinish(AnimationCallbacks animationCallbacks) {
    }

    public static void notifyPause(AnimationCallbacks animationCallbacks) {
    }

    public static void notifyRepeat(AnimationCallbacks animationCallbacks) {
    }

    public static void notifyReset(AnimationCallbacks animationCallbacks) {
    }

    public static void notifyResume(AnimationCallbacks animationCallbacks) {
    }

    public static void notifyStart(AnimationCallbacks animationCallbacks) {
    }

    public static void notifyUpdate(AnimationCallbacks animationCallbacks) {
    }
}
