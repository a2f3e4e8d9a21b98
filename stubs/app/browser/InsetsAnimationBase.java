// Stands in for androidx.core's WindowInsetsAnimationCompat.Impl (private there): an animation's
// interpolator, duration and fraction.
package app.browser;

import android.view.animation.Interpolator;

/**
 * Androidx's Impl also keeps a type mask and an alpha; this base has neither.
 */
public abstract class InsetsAnimationBase {
    public final Interpolator interpolator;
    public final long durationMillis;
    public float fraction;

    public InsetsAnimationBase(Interpolator interpolator, long durationMillis) {
        this.interpolator = interpolator;
        this.durationMillis = durationMillis;
    }

    public long getDuration() {
        return durationMillis;
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
    }

    public float getInterpolatedFraction() {
        return interpolator != null ? interpolator.getInterpolation(fraction) : fraction;
    }
}
