/*
 * Implementers receive nine no-argument hooks, one per animation phase event; none returns a value
 * or passes state.
 */
package div.view.animation;

public interface AnimationCallbacks {
    void onPhaseStart();

    void onPhaseUpdate();

    void onPhaseEnd();

    void onPhaseRepeat();

    void onPhaseCancel();

    void onPhaseFinish();

    void onPhaseReset();

    void onPhasePause();

    void onPhaseResume();
}
