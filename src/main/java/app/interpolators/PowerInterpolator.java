package app.interpolators;

import android.view.animation.Interpolator;

/**
 * Eases in as {@code input^power}: 2 is quadratic, 3 cubic.
 */
public class PowerInterpolator implements Interpolator {

    private final int power;

    public PowerInterpolator(int power) {
        this.power = power;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) Math.pow(input, power);
    }
}
