/*
 * Builds a two-phase integer animation that moves the start and end values of a shared LazyFactory
 * target around a center point, and reports each frame to the listener. animateTo records the
 * center, offset and direction, resets the target, and queues two half-duration ValueAnimators
 * that run one after the other. The first phase drives one edge of the target and the second phase
 * drives the other. setProgress then seeks the set by hand, handing the elapsed time to the phases
 * in order.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;

import controller.PlayerEvents;
import value.LazyFactory;

public class SlideAnimator extends BaseAnimator<AnimatorSet> {

  /**
   * Only animateTo reads these values: left and top become the first phase's start and end values,
   * and right and bottom become the second phase's.
   */
  class Bounds {
    final int left;
    final int top;
    final int right;
    final int bottom;

    Bounds(int left, int top, int right, int bottom) {
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
    }
  }

  /**
   * The same target instance is reused by every animateTo call; both phases write into it and the
   * listener receives it on every frame.
   */
  private LazyFactory target = new LazyFactory();

  int centerX;
  int centerY;
  int offset;
  boolean reversed;

  int startValue;
  int endValue;

  @NonNull
  Bounds computeBounds(boolean isReversed) {
    if (isReversed) {
      return new Bounds(
          this.centerX + this.offset, this.centerY + this.offset,
          this.centerX - this.offset, this.centerY - this.offset
      );
    }
    return new Bounds(
        this.centerX - this.offset, this.centerY - this.offset,
        this.centerX + this.offset, this.centerY + this.offset
    );
  }

  /**
   * The duration is per phase, and isEnd tells applyAnimatedValue which edge of the target this
   * animator writes, combined there with reversed.
   */
  ValueAnimator createValueAnimator(final int start, final int end, long duration,
                                    final boolean isEnd,
                                    final LazyFactory target) {
    ValueAnimator animator = ValueAnimator.ofInt(start, end);
    animator.setInterpolator(new AccelerateDecelerateInterpolator());
    animator.setDuration(duration);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        applyAnimatedValue(target, animation, isEnd);
      }
    });
    return animator;
  }

  // When reversed, each phase drives the opposite edge of the target.
  private void applyAnimatedValue(@NonNull LazyFactory target,
                                  @NonNull ValueAnimator animation,
                                  boolean isEnd) {
    // The animator was created with ofInt, so the animated value is a boxed Integer and the cast
    // unboxes it.
    int value = (int) animation.getAnimatedValue();
    if (this.reversed) {
      if (!isEnd) {
        target.setEnd(value);
      } else {
        target.setStart(value);
      }
    } else {
      if (!isEnd) {
        target.setStart(value);
      } else {
        target.setEnd(value);
      }
    }
    if (this.listener != null) {
      this.listener.onUpdate(target);
    }
  }

  @NonNull
  @Override
  public AnimatorSet createAnimatorSet() {
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
    return animatorSet;
  }

  public SlideAnimator setDuration(long duration) {
    super.applyDuration(duration);
    return this;
  }

  public SlideAnimator(@NonNull PlayerEvents.Listener listener) {
    super(listener);
  }

  /**
   * The fields start at 0 and false, so a first animateTo(0, 0, 0, false) returns early and leaves
   * animator null, which makes setProgress do nothing.
   */
  boolean hasChanged(int centerX, int centerY, int offset, boolean reversed) {
    if (this.centerX != centerX) return true;
    if (this.centerY != centerY) return true;
    if (this.offset != offset) return true;
    return this.reversed != reversed;
  }

  @Override
  public SlideAnimator setProgress(float progress) {
    if (this.animator == null) {
      return this;
    }
    // Spread the elapsed time over the sequential child animators.
    long playTime = (long) (progress * this.duration);
    for (Animator animator : this.animator.getChildAnimations()) {
      // The cast holds because animateTo adds only ValueAnimators to the set.
      ValueAnimator anim = (ValueAnimator) animator;
      long currentPlayTime = Math.min(playTime, anim.getDuration());
      anim.setCurrentPlayTime(currentPlayTime);
      playTime -= currentPlayTime;
    }
    return this;
  }

  public SlideAnimator animateTo(int centerX, int centerY, int offset, boolean reversed) {
    if (!hasChanged(centerX, centerY, offset, reversed)) {
      return this;
    }
    // A new set replaces the previous one and its phases; nothing here starts it, and playback is
    // driven through setProgress.
    this.animator = createAnimatorSet();
    this.centerX = centerX;
    this.centerY = centerY;
    this.offset = offset;
    this.reversed = reversed;
    this.startValue = centerX - offset;
    this.endValue = centerX + offset;
    // The target is reset to centerX ± offset so that the edge not yet animated holds a defined
    // value during the first phase.
    target.setStart(this.startValue);
    target.setEnd(this.endValue);
    Bounds bounds = computeBounds(reversed);
    // Each phase gets half the total so the sequential pair spans this.duration; an odd duration
    // loses one millisecond to integer division.
    long duration = this.duration / 2L;
    ValueAnimator leftAnim = createValueAnimator(bounds.left, bounds.top, duration, false, target);
    ValueAnimator rightAnim = createValueAnimator(bounds.right, bounds.bottom, duration, true, target);
    this.animator.playSequentially(leftAnim, rightAnim);
    return this;
  }
}
