/*
 * Particle that bursts from the centre, or from a configured start range, toward a point just
 * outside a randomly chosen edge. It travels in a straight line with linear interpolation for
 * position, scale and rotation. Its rotation is fixed to the heading from start to end, and its
 * alpha is scaled by a per-particle random factor. initPosition must run before initRotation,
 * because the heading uses the coordinates it chooses.
 */
package app.particles;

import android.view.animation.LinearInterpolator;

import androidx.appcompat.graphics.drawable.ParticleMath;

import app.interpolators.CubicBezierInterpolator2;

/**
 * Particle that moves from its start point to just past a randomly chosen screen edge
 * using linear interpolation.
 */
public final class ShakeParticle extends Particle {

    private float randomScale;

    protected ShakeParticle(int[] drawables, int[] coordinates, int[] sizes) {
        super(drawables, coordinates, sizes);
    }

    @Override
    protected void initPosition() {
        // The end point lies just outside a randomly chosen edge
        if (RANDOM.nextBoolean()) {
            // Top or bottom edge: x anywhere across the width, y at 1.2·halfHeight outward.
            endX = ParticleMath.randomSpread(RANDOM, 2.0F, 1.0F) * halfWidth;
            endY = (RANDOM.nextBoolean() ? -halfHeight : halfHeight) * 1.2F;
        } else {
            // Left or right edge: y anywhere across the height, x at 1.2·halfWidth outward.
            endX = (RANDOM.nextBoolean() ? -halfWidth : halfWidth) * 1.2F;
            endY = ParticleMath.randomSpread(RANDOM, 2.0F, 1.0F) * halfHeight;
        }

        if (useCustomPosition) {
            startX = randomBetween(startXMin, startXMax) * halfWidth;
            startY = randomBetween(startYMin, startYMax) * halfHeight;
        } else {
            // Without a custom start range, every particle bursts from the centre (0, 0).
            startX = 0;
            startY = 0;
        }
    }

    @Override
    protected void initRandomScale() {
        // Random factor in [0.3, 1.0) that dims the particle's alpha for its whole life.
        randomScale = RANDOM.nextFloat() * 0.7F + 0.3F;
    }

    @Override
    protected void initRotation() {
        // Rotation stays constant and faces the direction of travel.
        startRotation = endRotation = com.cyratra.android.utils.GeometryUtils.headingDegrees(startX, startY, endX, endY);
    }

    @Override
    protected void initScale() {
        startScale = randomBetween(startScaleMin, startScaleMax);
        endScale = randomBetween(endScaleMin, endScaleMax);
        // When both scale ranges give zero, the particle keeps its natural size throughout.
        if (startScale == 0F && endScale == 0F) {
            startScale = 1F;
            endScale = 1F;
        }
    }

    @Override
    protected void updateAlpha() {
        alpha = randomScale * alphaInterpolator.getInterpolation(progress);
    }

    @Override
    protected void initInterpolators() {
        xInterpolator = yInterpolator = scaleInterpolator = rotationInterpolator = new LinearInterpolator();
        alphaInterpolator = new CubicBezierInterpolator2(0.25f, 1.0f);
    }

    @Override
    protected void initDurations() {
        // Defaults of 0.5 to 2.5 seconds apply only when either bound is zero.
        if (maxDuration == 0 || minDuration == 0) {
            minDuration = 500;
            maxDuration = 2500;
        }
    }

    @Override
    protected boolean isExpired() {
        // Expires when its time passes or when life runs out, whichever comes first.
        return elapsedTime > duration || life <= 0F;
    }
}
