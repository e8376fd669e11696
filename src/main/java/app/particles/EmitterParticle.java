package app.particles;

import app.interpolators.CubicBezierInterpolator2;

/**
 * The default wallpaper's particle: rises from an emitter at the bottom centre and spreads over the
 * upper half, turning, fading in and out, and starting again when it expires.
 */
public final class EmitterParticle extends Particle {

    public EmitterParticle(int[] drawables, int[] coordinates, int[] sizes, int image, int[] text) {
        super(drawables, coordinates, sizes, image, text, true);
    }

    @Override
    protected void initInterpolators() {
        alphaInterpolator = new CubicBezierInterpolator2(0.2F, 0.6F);
    }

    @Override
    protected void initPosition() {
        startX = randomBetween(-baseSize, baseSize);
        startY = halfHeight;
        endX = randomBetween(-halfWidth, halfWidth);
        endY = randomBetween(-halfHeight, 0F);
    }
}
