package app.interpolators;

import android.view.animation.Interpolator;

/**
 * A fade envelope: eases from 0 up to 1 over [0, fadeInEnd], holds 1, and eases back to 0 over
 * [fadeOutStart, 1]. A fadeInEnd of 0 starts at full value; a fadeOutStart of 1 ends at it.
 */
public class CubicBezierInterpolator2 implements Interpolator {

    private final float fadeInEnd;
    private final float fadeOutStart;

    public CubicBezierInterpolator2(float fadeInEnd, float fadeOutStart) {
        this.fadeInEnd = fadeInEnd;
        this.fadeOutStart = fadeOutStart;
    }

    @Override
    public float getInterpolation(float input) {
        float t;
        if (input < fadeInEnd) {
            t = Math.max(0f, input) / fadeInEnd;
        } else if (input > fadeOutStart) {
            t = (1f - Math.min(1f, input)) / (1f - fadeOutStart);
        } else {
            return 1f;
        }
        return t * t * (3f - 2f * t);
    }
}
