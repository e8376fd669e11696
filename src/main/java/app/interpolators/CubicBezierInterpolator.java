package app.interpolators;

import android.view.animation.Interpolator;

/**
 * A curve through the given values, spaced evenly over [0, 1]: the first value at 0, the last at 1.
 * Each span between two neighbouring values is a cubic Bezier with flat ends, so the curve eases
 * into and out of every value. Values may leave [0, 1] (overshoot, swings below zero).
 */
public class CubicBezierInterpolator implements Interpolator {

    private final float[] values;

    public CubicBezierInterpolator(float... values) {
        this.values = values;
    }

    @Override
    public float getInterpolation(float input) {
        int spans = values.length - 1;
        if (spans <= 0) {
            return spans == 0 ? values[0] : input;
        }
        float position = Math.max(0f, Math.min(1f, input)) * spans;
        int index = Math.min((int) position, spans - 1);
        float t = position - index;
        // Control points (v0, v0, v1, v1) give v0 + (v1 - v0) * (3t^2 - 2t^3).
        return values[index] + (values[index + 1] - values[index]) * t * t * (3f - 2f * t);
    }
}
