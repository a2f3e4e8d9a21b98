/*
 * Adapts a platform WindowInsetsAnimation to InsetsAnimationBase by forwarding its duration and
 * fraction calls. The base receives null and 0, and the overridden methods read from the wrapped
 * object instead.
 */
package app.browser;

import android.view.WindowInsetsAnimation;

public final class PlatformInsetsAnimation extends InsetsAnimationBase {
    public final WindowInsetsAnimation animation;

    @Override
    public final long getDuration() {
        return animation.getDurationMillis();
    }

    @Override
    public final void setFraction(float fraction) {
        animation.setFraction(fraction);
    }

    public PlatformInsetsAnimation(WindowInsetsAnimation animation) {
        super(null, 0L);
        this.animation = animation;
    }

    @Override
    public final float getInterpolatedFraction() {
        return animation.getInterpolatedFraction();
    }
}
