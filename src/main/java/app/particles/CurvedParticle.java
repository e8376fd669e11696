/*
 * Particle that travels along a cubic Bezier curve between two PointF ends, from the bottom edge
 * (+halfHeight) to the top edge (-halfHeight). initShape allocates the four PointF fields.
 * initInterpolators hands the two control points to curveInterpolator. initSpread and
 * initCurveDirection then write coordinates into those same objects, so initShape and
 * initInterpolators must run before them or they dereference null. Each frame, updateMovement asks
 * curveInterpolator for the point at the current progress. The particle expires once its duration
 * elapses or it drops below getLowerBound().
 */
package app.particles;

import android.graphics.PointF;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.graphics.drawable.ParticleMath;

import com.tortadex.interpolator.BezierInterpolator;

import app.interpolators.CubicBezierInterpolator2;

/**
 * Particle variant that follows a curved trajectory using Bezier interpolation.
 */
public final class CurvedParticle extends Particle {

    /**
     * Curve ends and control points; initSpread and initCurveDirection mutate these objects in
     * place rather than replacing them.
     */
    private PointF startPoint;
    private PointF endPoint;
    private PointF controlPoint1;
    private PointF controlPoint2;
    /**
     * Built from controlPoint1 and controlPoint2 in initInterpolators, and given fresh control
     * points each time initSpread runs.
     */
    private BezierInterpolator curveInterpolator;

    protected CurvedParticle(int[] drawables, int[] coordinates, int[] sizes) {
        super(drawables, coordinates, sizes);
    }

    @Override
    protected void initSpread() {
        // endX is startX plus a second random spread, so the horizontal travel is relative to
        // where the particle starts.
        startX = ParticleMath.randomSpread(RANDOM, 2.0F, 1.0F) * halfWidth;
        endX = ParticleMath.randomSpread(RANDOM, 2.0F, 1.0F) * halfWidth + startX;

        startPoint.x = startX;
        endPoint.x = endX;

        controlPoint1.x = ParticleMath.randomSpread(RANDOM, 2.0F, 1.0F) * halfWidth;
        controlPoint1.y = ParticleMath.randomSpread(RANDOM, 2.0F, 1.0F) * halfHeight;

        controlPoint2.x = ParticleMath.randomSpread(RANDOM, 2.0F, 1.0F) * halfWidth;
        controlPoint2.y = ParticleMath.randomSpread(RANDOM, 2.0F, 1.0F) * halfHeight;

        // Pushes the newly randomised control points into the interpolator; without this the curve
        // keeps the points it was built with in initShape.
        curveInterpolator.setControlPoints(controlPoint1, controlPoint2);
    }

    @Override
    protected void initRotation() {
        startRotation = 0F;
        // Spins up to two full turns (0 to 720 degrees) over the lifetime.
        endRotation = RANDOM.nextFloat() * 360F * 2F;
    }

    @Override
    protected void initScale() {
        startScale = endScale = 1F;
    }

    @Override
    protected void initCurveDirection() {
        // Vertical path runs from +halfHeight to its mirror; for example halfHeight 500 gives y
        // from 500 to -500.
        startY = halfHeight;
        endY = -startY;
        startPoint.y = startY;
        endPoint.y = endY;
    }

    @Override
    protected void initSizeRange() {
        startSize = randomBetween(startSizeMin, startSizeMax) * baseSize;
        endSize = fixedSize ? startSize : randomBetween(endSizeMin, endSizeMax) * baseSize;
        // If both size ranges yield zero, one random size between 0 and baseSize is used for both
        // ends so the particle stays visible.
        if (startSize == 0F && endSize == 0F) {
            startSize = endSize = randomBetween(0, baseSize);
        }
    }

    @Override
    protected void updateAlpha() {
        alpha = alphaInterpolator.getInterpolation(progress);
    }

    @Override
    protected void updateMovement() {
        PointF position = curveInterpolator.getPoint(progress, startPoint, endPoint);
        posX = position.x;
        posY = position.y;
        // Size tweens only when a size interpolator exists; otherwise size keeps its previous
        // value.
        if (sizeInterpolator != null) {
            size = lerp(startSize, endSize, sizeInterpolator.getInterpolation(progress));
        }
    }

    @Override
    protected void initShape() {
        super.initShape();
        startPoint = new PointF();
        endPoint = new PointF();
        // Initial control points form a diagonal S across the area; initSpread later replaces
        // their coordinates.
        controlPoint1 = new PointF(-halfWidth, halfHeight);
        controlPoint2 = new PointF(halfWidth, -halfHeight);
    }

    @Override
    protected void initInterpolators() {
        xInterpolator = new DecelerateInterpolator();
        yInterpolator = sizeInterpolator = scaleInterpolator = rotationInterpolator = new LinearInterpolator();
        curveInterpolator = new BezierInterpolator(controlPoint1, controlPoint2);
        alphaInterpolator = new CubicBezierInterpolator2(0.083333336F, 1F);
    }

    @Override
    protected void initDurations() {
        // Defaults of 6 to 12 seconds apply only when either configured bound is zero.
        if (maxDuration == 0 || minDuration == 0) {
            minDuration = 6000;
            maxDuration = 12000;
        }
    }

    @Override
    protected boolean isExpired() {
        // Besides timing out, the particle is dropped as soon as it passes below the lower bound.
        return elapsedTime >= duration || posY < getLowerBound();
    }
}
