/*
 * Particle that picks one of three behaviours from the variant passed to its constructor; every
 * overridden hook switches on it. Variant 0 crosses the area from just left of the left edge,
 * spinning up to five turns at full opacity. Variant 1 loops and stays pinned to one x position.
 * Its y follows yInterpolator, and its rotation swings with an amplitude of startRotation. Variant
 * 2 rises vertically past the top edge while tumbling about a diagonal axis and fading; it records
 * each position into positionHistory. Variants not handled in a switch fall back to the Particle
 * implementation.
 */
package app.particles;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.graphics.drawable.ParticleMath;

import app.interpolators.CubicBezierInterpolator;
import app.interpolators.CubicBezierInterpolator2;

/**
 * Particle whose behaviour is selected by {@link #variant} (0, 1 or 2).
 */
public final class MultiModeParticle extends Particle {

    public final int variant;

    public MultiModeParticle(int variant, int[] resource, int[] color, int[] shadow) {
        // set before the super call so overridden init methods already see it
        this.variant = variant;
        super(resource, color, shadow);
    }

    @Override
    protected boolean isLooping() {
        // Variant 1 always loops; other variants defer to the LoopParticle type check.
        switch (variant) {
            case 1:
                return true;
            default:
                return (Object) this instanceof LoopParticle;
        }
    }

    @Override
    protected boolean hasTrail() {
        switch (variant) {
            case 0:
            case 1:
                return true;
            default:
                return (Object) this instanceof EmitterParticle;
        }
    }

    @Override
    protected boolean isExpired() {
        // Variant 1 expires only after passing its duration; the others expire at the exact
        // duration as well.
        if (variant == 1) {
            return elapsedTime > duration;
        }
        return elapsedTime >= duration;
    }

    @Override
    protected void initPosition() {
        switch (variant) {
            case 0:
                // Starts between 1.1 and 1.2 half-widths left of centre, inside the middle band of
                // ±halfHeight/4.
                startX = randomBetween(-halfWidth * 1.2F, -halfWidth * 1.1F);
                startY = randomBetween(-halfHeight / 4F, halfHeight / 4F);
                // Half the particles end at 1.1·halfWidth with endY from ParticleMath.mulDivAdd;
                // the rest end at 1.1·halfHeight with endX computed the same way.
                if (RANDOM.nextBoolean()) {
                    endX = 1.1F * halfWidth;
                    endY = ParticleMath.mulDivAdd(RANDOM.nextFloat(), halfHeight, 4F, halfHeight * 3F / 4F);
                } else {
                    endX = ParticleMath.mulDivAdd(RANDOM.nextFloat(), halfWidth, 4F, halfWidth * 3F / 4F);
                    endY = 1.1F * halfHeight;
                }
                break;
            default:
                super.initPosition();
                break;
        }
    }

    @Override
    protected void initCurveDirection() {
        switch (variant) {
            case 2:
                startY = halfHeight;
                // Overshoots the far edge by 20%; for example halfHeight 400 gives y from 400 to
                // -480.
                endY = -1.2F * halfHeight;
                break;
            default:
                super.initCurveDirection();
                break;
        }
    }

    @Override
    protected void initSpread() {
        switch (variant) {
            case 2:
                // Start is kept within 7/8 of the half-width, and endX is derived from startX
                // through ParticleMath.mulDivAdd.
                startX = ParticleMath.randomSpread(RANDOM, 2.0F, 1.0F) * halfWidth * 7.0F / 8.0F;
                endX = ParticleMath.mulDivAdd(ParticleMath.randomSpread(RANDOM, 2.0F, 1.0F), halfWidth, 6.0F, startX);
                break;
            default:
                super.initSpread();
                break;
        }
    }

    @Override
    protected void initInterpolators() {
        switch (variant) {
            case 0:
                // Variant 0 sets neither a size nor an alpha interpolator here, so those keep
                // whatever the base class holds.
                xInterpolator = yInterpolator = scaleInterpolator = rotationInterpolator = new LinearInterpolator();
                break;
            case 1:
                xInterpolator = new LinearInterpolator();
                yInterpolator = new CubicBezierInterpolator(0f, 1f, 0f, 1f, 0f, 1f, 0f);
                // Variant 1 shares one LinearInterpolator instance across x, size and scale.
                sizeInterpolator = scaleInterpolator = xInterpolator;
                rotationInterpolator = new CubicBezierInterpolator(0f, 1f, 0f, 1f, 0f);
                break;
            default:
                xInterpolator = new LinearInterpolator();
                yInterpolator = new LinearInterpolator();
                scaleInterpolator = new AccelerateDecelerateInterpolator();
                rotationInterpolator = new LinearInterpolator();
                alphaInterpolator = new CubicBezierInterpolator2(0.125F, 1F);
                break;
        }
    }

    @Override
    protected void initDurations() {
        switch (variant) {
            case 0:
                // These ranges overwrite any configured durations; unlike other particles, a
                // nonzero setting is not respected.
                minDuration = 10000;
                maxDuration = 18000;
                break;
            case 1:
                maxDuration = 10000;
                minDuration = 8000;
                break;
            default:
                minDuration = 10000;
                maxDuration = 20000;
                break;
        }
    }

    @Override
    protected void initRotation() {
        switch (variant) {
            case 0:
                startRotation = 0f;
                // Up to five full turns (0 to 1800 degrees).
                endRotation = RANDOM.nextFloat() * 360 * 5F;
                break;
            case 1:
                // Variant 1 sets only startRotation; updateProgressTweens uses it as the peak
                // angle of the swing.
                startRotation = 5F;
                break;
            default:
                startRotation = 0f;
                endRotation = (RANDOM.nextFloat() * 2F - 1F) * 360F;
                break;
        }
    }

    @Override
    protected void initDisplacement() {
        switch (variant) {
            case 1:
                // Displacement is fixed at 80% of the scaled image width and 50% of its height,
                // identical at start and end.
                startDisplacementX = endDisplacementX = scaleSize(getImageWidth()) * 0.8f;
                startDisplacementY = endDisplacementY = scaleSize(getImageHeight()) * 0.5F;
                displacementScale = 1.0F;
                break;
            default:
                break;
        }
    }

    @Override
    protected void resetTransform() {
        switch (variant) {
            case 2:
                // Rotates about an in-plane axis whose x and y components are each ±1, giving a
                // random diagonal tumble.
                rotationAxisX = RANDOM.nextBoolean() ? 1F : -1F;
                rotationAxisY = RANDOM.nextBoolean() ? 1F : -1F;
                rotationAxisZ = 0f;
                break;
            default:
                super.resetTransform();
                break;
        }
    }

    @Override
    protected void initRadius() {
        switch (variant) {
            case 0:
                // For example, a 1080x1920 view gives radius 1080 / 12 = 90.
                radius = (int) (Math.min(viewWidth, viewHeight) / 12f);
                break;
            case 1:
                // For example, a width of 1080 gives radius (int) 183.6 = 183.
                radius = (int) (viewWidth * 0.17f);
                break;
            default:
                break;
        }
    }

    @Override
    protected void resetLifetime() {
        switch (variant) {
            case 0:
                // Variants 0 and 1 start with full life; variant 2 leaves life untouched.
                life = 1F;
                break;
            case 1:
                life = 1F;
                break;
            default:
                break;
        }
    }

    @Override
    protected void initScale() {
        switch (variant) {
            case 0:
                // Variant 0 keeps the existing scale values.
                break;
            case 2:
                startScale = endScale = 1F;
                break;
            default:
                super.initScale();
                break;
        }
    }

    @Override
    protected void updateProgressTweens() {
        switch (variant) {
            case 1:
                // Rotation is startRotation (5 degrees) scaled by the interpolated progress.
                rotation = startRotation * rotationInterpolator.getInterpolation(progress);
                break;
            default:
                super.updateProgressTweens();
                break;
        }
    }

    @Override
    protected void updateMovement() {
        switch (variant) {
            case 1:
                // x is pinned to halfWidth minus the scaled image width, so the particle stays at
                // one horizontal position.
                posX = halfWidth - scaleSize(getImageWidth());
                posY = android.support.v4.media.MathHelper.mulMulAdd(yInterpolator.getInterpolation(progress), halfHeight, 0.005F,
                        halfHeight * 0.7f);
                break;
            case 2:
                super.updateMovement();
                // Stores the new position into positionHistory after the base movement update.
                recordPosition(positionHistory, posX, posY);
                break;
            default:
                super.updateMovement();
                break;
        }
    }

    @Override
    protected void updateAlpha() {
        switch (variant) {
            case 0:
                // Variants 0 and 1 stay fully opaque; only variant 2 fades.
                alpha = 1F;
                break;
            case 2:
                alpha = alphaInterpolator.getInterpolation(progress);
                break;
            default:
                alpha = 1F;
                break;
        }
    }
}
