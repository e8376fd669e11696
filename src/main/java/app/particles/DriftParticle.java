/*
 * Particle that starts outside the central area and drifts in a straight line toward the centre,
 * or toward a configured end range. Every property uses a LinearInterpolator. Its rotation is
 * fixed to the heading from start to end. Alpha is scaled by a per-particle random factor.
 * initPosition must run before initRotation, because the heading is computed from the start and
 * end coordinates it picks.
 */
package app.particles;

import android.view.animation.LinearInterpolator;

import androidx.appcompat.graphics.drawable.ParticleMath;

import app.interpolators.CubicBezierInterpolator2;

/**
 * Particle variant that drifts from randomized start positions using linear interpolation.
 */
public final class DriftParticle extends Particle {

    private float randomScale;

    protected DriftParticle(int[] drawables, int[] coordinates, int[] sizes) {
        super(drawables, coordinates, sizes);
    }

    @Override
    protected void initPosition() {
        // Picks one of two start modes. The first places the particle above or below the centre,
        // offset by halfWidth to 3·halfWidth; for example halfWidth 300 gives a distance of 300 to
        // 900, with the sign chosen at random. The second puts it on the left or right edge at a
        // random height.
        if (RANDOM.nextBoolean()) {
            startX = ParticleMath.randomSpread(RANDOM, 2.0F, 1.0F) * halfWidth;
            startY = RANDOM.nextFloat() * 2F * halfWidth + halfWidth;
            startY = RANDOM.nextBoolean() ? -startY : startY;
        } else {
            startX = RANDOM.nextBoolean() ? -halfWidth : halfWidth;
            startY = ParticleMath.randomSpread(RANDOM, 2.0F, 1.0F) * halfHeight;
        }

        if (useCustomPosition) {
            endX = randomBetween(endXMin, endXMax) * halfWidth;
            endY = randomBetween(endYMin, endYMax) * halfHeight;
        } else {
            // Without a custom end range, every particle heads to the centre (0, 0).
            endX = 0;
            endY = 0;
        }

        // Size does not change over the lifetime; one random value is used for both ends.
        startSize = endSize = randomBetween(0, baseSize);
    }

    @Override
    protected void initRandomScale() {
        // Random factor in [0.3, 1.0) that dims the particle's alpha for its whole life.
        randomScale = RANDOM.nextFloat() * 0.7F + 0.3F;
    }

    @Override
    protected void initRotation() {
        // Rotation stays constant and points along the travel direction from start to end.
        startRotation = endRotation = com.cyratra.android.utils.GeometryUtils.headingDegrees(startX, startY, endX, endY);
    }

    @Override
    protected void initScale() {
        startScale = randomBetween(startScaleMin, startScaleMax);
        endScale = randomBetween(endScaleMin, endScaleMax);
        // When both scale ranges give zero, the particle starts at 1.0 to 1.4 and shrinks to
        // nothing.
        if (startScale == 0F && endScale == 0F) {
            startScale = RANDOM.nextFloat() * 0.4F + 1F;
            endScale = 0F;
        }
    }

    @Override
    protected void updateAlpha() {
        alpha = randomScale * alphaInterpolator.getInterpolation(progress);
    }

    @Override
    protected void initInterpolators() {
        xInterpolator = yInterpolator = sizeInterpolator = scaleInterpolator = rotationInterpolator =
                new LinearInterpolator();
        alphaInterpolator = new CubicBezierInterpolator2(0.0F, 0.75F);
    }

    @Override
    protected void initDurations() {
        // Short defaults of 0.5 to 2.5 seconds apply only when either bound is unset (zero).
        if (maxDuration == 0 || minDuration == 0) {
            minDuration = 500;
            maxDuration = 2500;
        }
    }

    @Override
    protected boolean isExpired() {
        return elapsedTime > duration || life <= 0F;
    }
}
