package animation;

import android.animation.Animator;

import controller.PlayerEvents;

/**
 * Base of the indicator animations: the listener gets each frame's value; the animator is built
 * by the subclass when it first animates.
 */
public abstract class BaseAnimator<T extends Animator> {
    public static final int DEFAULT_ANIMATION_TIME = 350;

    protected long duration = DEFAULT_ANIMATION_TIME;
    protected PlayerEvents.Listener listener;
    protected T animator;

    public BaseAnimator(PlayerEvents.Listener listener) {
        this.listener = listener;
    }

    public abstract T createAnimatorSet();

    public abstract BaseAnimator setProgress(float progress);

    public BaseAnimator applyDuration(long duration) {
        this.duration = duration;
        if (animator != null) {
            animator.setDuration(duration);
        }
        return this;
    }
}
