package app.particles;

import android.view.animation.AccelerateInterpolator;

import app.interpolators.CubicBezierInterpolator2;

/**
 * The alternative wallpaper's particle: falls from above the top edge to below the bottom one,
 * speeding up and drifting sideways, and starts again when it expires.
 */
public final class AltParticle extends Particle {

    public AltParticle(int[] drawables, int[] coordinates, int[] sizes, int image, int[] text) {
        super(drawables, coordinates, sizes, image, text, true);
    }

    @Override
    protected void initInterpolators() {
        yInterpolator = new AccelerateInterpolator();
        alphaInterpolator = new CubicBezierInterpolator2(0.1F, 1F);
    }

    @Override
    protected void initPosition() {
        startX = randomBetween(-halfWidth, halfWidth);
        startY = -halfHeight - baseSize;
        endX = startX + randomBetween(-halfWidth, halfWidth) / 4F;
        endY = halfHeight + baseSize;
    }
}
