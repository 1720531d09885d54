/*
 * Animates a WaveView once: for one second the waves shift across a full width while their
 * amplitude grows.
 */
package animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;

import com.gelitenight.waveview.library.WaveView;

/**
 * Raises the waves of a wave view and runs them once across its width.
 */
public class WaveAnimator {
    private static final long DURATION = 1000;

    private final WaveView waveView;

    public WaveAnimator(WaveView waveView) {
        this.waveView = waveView;
    }

    public void start() {
        // ObjectAnimator calls the view's matching setter each frame, so ratios 0 to 1 move the
        // waves one whole width.
        ObjectAnimator shift = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        shift.setInterpolator(new LinearInterpolator());
        ObjectAnimator amplitude = ObjectAnimator.ofFloat(waveView, "amplitudeRatio", 0.0001f, 0.05f);
        // Both animators take the set's 1000 ms; only the shift moves at constant speed, the
        // amplitude keeps the default interpolator.
        AnimatorSet set = new AnimatorSet();
        set.setDuration(DURATION);
        set.playTogether(shift, amplitude);
        set.start();
    }
}
