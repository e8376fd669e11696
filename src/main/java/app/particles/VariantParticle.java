/*
 * Particle with three behaviours chosen by the variant field; every overridden hook switches on
 * it. Variant 0 is fully configuration driven. Its feature flags, table-based radius and offset,
 * and start/end ranges with optional deltas all come from fields. Here -9999.9F marks a delta as
 * unset, in which case an absolute end range is used instead. Variant 1 spreads across the area at
 * zero rotation and records each position into positionHistory. Variant 2 repeats, starts near the
 * centre and shrinks to nothing at double scale. It freezes its movement and rotation tweens after
 * 87.5% progress. Anything a variant does not handle falls back to Particle.
 */
package app.particles;

import android.text.TextUtils;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.graphics.drawable.ParticleMath;

import app.interpolators.CubicBezierInterpolator2;
import app.interpolators.PowerInterpolator;

/**
 * Consolidated particle whose behaviour is selected by {@link #variant} (0, 1 or 2).
 */
public final class VariantParticle extends Particle {

    public final int variant;

    public VariantParticle(int[] resource, int[] color, int[] shadow, int image, int[] text) {
        // set before the super call so overridden init methods already see it
        this.variant = 0;
        // This constructor always selects variant 0 and passes the image, text and a true flag on
        // to the base class.
        super(resource, color, shadow, image, text, true);
    }

    public VariantParticle(int variant, int[] resource, int[] color, int[] shadow) {
        // Same ordering as the constructor above.
        this.variant = variant;
        super(resource, color, shadow);
    }

    @Override
    protected boolean isRepeating() {
        // Variant 2 always repeats; the others use the configured repeating flag.
        switch (variant) {
            case 2:
                return true;
            default:
                return repeating;
        }
    }

    @Override
    protected boolean isExpired() {
        switch (variant) {
            case 0:
                // Variants 0 and 1 expire only after exceeding the duration; variant 2 expires at
                // the exact duration.
                return elapsedTime > duration;
            case 1:
                return elapsedTime > duration;
            default:
                return elapsedTime >= duration;
        }
    }

    @Override
    protected boolean usesClipping() {
        switch (variant) {
            case 0:
                // Variant 0 reads its clipping flag from configuration; the others defer to the
                // ClippedParticle type check.
                return clippingEnabled;
            default:
                return (Object) this instanceof ClippedParticle;
        }
    }

    @Override
    protected boolean hasTrail() {
        switch (variant) {
            case 0:
                // Variant 0 reads its trail flag from configuration; the others defer to the
                // EmitterParticle type check.
                return trailEnabled;
            default:
                return (Object) this instanceof EmitterParticle;
        }
    }

    @Override
    protected boolean usesOverlay() {
        switch (variant) {
            case 0:
                // Overlay, glow and blur can be enabled only for variant 0.
                return overlayEnabled;
            default:
                return false;
        }
    }

    @Override
    protected boolean usesGlow() {
        switch (variant) {
            case 0:
                return glowEnabled;
            default:
                return false;
        }
    }

    @Override
    protected boolean usesBlur() {
        switch (variant) {
            case 0:
                return blurEnabled;
            default:
                return false;
        }
    }

    @Override
    protected void initRadius() {
        switch (variant) {
            case 0:
                // Skipped when no ratio table is set, leaving radius unchanged. typeIndex must be
                // a valid index into the table. For example, a 1080x1920 view with ratio 0.1 gives
                // 108.
                if (radiusRatios != null) {
                    radius = (int) (Math.min(viewWidth, viewHeight) * radiusRatios[typeIndex]);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initOffsetFromTable() {
        switch (variant) {
            case 0:
                if (offsetRatios != null) {
                    // Offset is a fraction of the view height; for example, ratio 0.25 on 1920
                    // gives 480. A null table leaves offset unchanged.
                    offset = (int) (viewHeight * offsetRatios[typeIndex]);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initHorizontalOffset() {
        switch (variant) {
            case 0:
                startHorizontalOffset = randomBetween(startHorizontalOffsetMin, startHorizontalOffsetMax);
                // -9999.9F marks an unset delta
                if (endHorizontalOffsetDelta != -9999.9F) {
                    // With a delta set, the end lies within ±delta of the start; for example,
                    // start 10 and delta 5 give an end between 5 and 15.
                    endHorizontalOffset = startHorizontalOffset
                            + randomBetween(-endHorizontalOffsetDelta, endHorizontalOffsetDelta);
                } else {
                    endHorizontalOffset = randomBetween(endHorizontalOffsetMin, endHorizontalOffsetMax);
                }
                break;
            default:
                super.initHorizontalOffset();
        }
    }

    @Override
    protected void initRotation() {
        switch (variant) {
            case 0:
                startRotation = randomBetween(startRotationMin, startRotationMax);
                // Same sentinel rule as the horizontal offset: a set delta makes the end rotation
                // relative to the start.
                if (endRotationDelta != -9999.9F) {
                    endRotation = startRotation + randomBetween(-endRotationDelta, endRotationDelta);
                } else {
                    endRotation = randomBetween(endRotationMin, endRotationMax);
                }
                break;
            case 1:
                // Variant 1 leaves rotation untouched; its rotation is forced to 0 in
                // updateProgressTweens anyway.
                break;
            default:
                // Variant 2 picks independent start and end angles within ±60 degrees.
                startRotation = randomBetween(-60F, 60F);
                endRotation = randomBetween(-60F, 60F);
                break;
        }
    }

    @Override
    protected void initScale() {
        switch (variant) {
            case 0:
                startScale = randomBetween(startScaleMin, startScaleMax);
                // A set delta makes the end scale relative to the start; otherwise the absolute
                // end range applies.
                if (endScaleDelta != -9999.9F) {
                    endScale = startScale + randomBetween(-endScaleDelta, endScaleDelta);
                } else {
                    endScale = randomBetween(endScaleMin, endScaleMax);
                }
                break;
            case 1:
                break;
            default:
                startScale = endScale = 1F;
                break;
        }
    }

    @Override
    protected void initPosition() {
        switch (variant) {
            case 0:
                // Ranges are fractions of the half-dimensions and of baseSize. For example,
                // halfWidth 540 with a start ratio of 0.5 gives 270; an endXDelta of 0.1 then
                // gives endX within 270 ± 54.
                startX = halfWidth * randomBetween(startXMin, startXMax);
                startY = halfHeight * randomBetween(startYMin, startYMax);
                startSize = baseSize * randomBetween(startSizeMin, startSizeMax);
                if (endXDelta != -9999.9F) {
                    endX = startX + halfWidth * randomBetween(-endXDelta, endXDelta);
                } else {
                    endX = halfWidth * randomBetween(endXMin, endXMax);
                }
                if (endYDelta != -9999.9F) {
                    endY = startY + halfHeight * randomBetween(-endYDelta, endYDelta);
                } else {
                    endY = halfHeight * randomBetween(endYMin, endYMax);
                }
                if (endSizeDelta != -9999.9F) {
                    endSize = startSize + baseSize * randomBetween(-endSizeDelta, endSizeDelta);
                } else {
                    endSize = baseSize * randomBetween(endSizeMin, endSizeMax);
                }
                break;
            case 2:
                // Starts within the central quarter and drifts at most 20% of a half-dimension,
                // shrinking from baseSize to zero.
                startX = randomBetween(-halfWidth / 4F, halfWidth / 4F);
                endX = startX + randomBetween(-halfWidth * 0.2F, halfWidth * 0.2F);
                startY = randomBetween(-halfHeight / 4F, halfHeight / 4F);
                endY = startY + randomBetween(-halfHeight * 0.2F, halfHeight * 0.2F);
                startSize = baseSize;
                endSize = 0F;
                break;
            default:
                super.initPosition();
        }
    }

    @Override
    protected void initInterpolators() {
        switch (variant) {
            case 1:
                xInterpolator = yInterpolator = scaleInterpolator = rotationInterpolator = new LinearInterpolator();
                // Variant 1 sets no size interpolator, so the one already held is kept.
                alphaInterpolator = new CubicBezierInterpolator2(0.125F, 0.75F);
                break;
            case 2:
                // Variant 2 uses PowerInterpolator curves for position and rotation and
                // accelerates the shrink.
                xInterpolator = new PowerInterpolator(2);
                yInterpolator = new PowerInterpolator(2);
                sizeInterpolator = new AccelerateInterpolator();
                scaleInterpolator = new LinearInterpolator();
                rotationInterpolator = new PowerInterpolator(3);
                alphaInterpolator = new CubicBezierInterpolator2(0.1f, 0.875f);
                break;
            default:
                super.initInterpolators();
                break;
        }
    }

    @Override
    protected void initDurations() {
        switch (variant) {
            case 1:
                // These fixed ranges overwrite any configured durations.
                minDuration = 8000;
                maxDuration = 16000;
                break;
            case 2:
                // Variant 2 keeps configured durations and falls back to 10 to 20 seconds only
                // when either bound is zero.
                if (maxDuration == 0 || minDuration == 0) {
                    minDuration = 10000;
                    maxDuration = 20000;
                }
                break;
            default:
                super.initDurations();
                break;
        }
    }

    @Override
    protected void initSpread() {
        switch (variant) {
            case 1:
                // Start and end x are picked independently, each kept within 7/8 of the
                // half-width.
                startX = ParticleMath.randomSpread(RANDOM, 2.0F, 1.0F) * halfWidth * 7.0F / 8.0F;
                endX = ParticleMath.randomSpread(RANDOM, 2.0F, 1.0F) * halfWidth * 7.0F / 8.0F;
                break;
            default:
                super.initSpread();
                break;
        }
    }

    @Override
    protected void initCurveDirection() {
        switch (variant) {
            case 1:
                // ParticleMath.mulDivAdd takes startX as the additive term for startY, and startY
                // as the additive term for endY, so endY is relative to startY.
                startY = ParticleMath.mulDivAdd(ParticleMath.randomSpread(RANDOM, 2.0F, 1.0F), halfHeight, 2.0F, startX);
                endY = ParticleMath.mulDivAdd(ParticleMath.randomSpread(RANDOM, 2.0F, 1.0F), halfHeight, 2.0F, startY);
                break;
            default:
                super.initCurveDirection();
                break;
        }
    }

    @Override
    protected void updateAlpha() {
        switch (variant) {
            case 0:
                // Particles without text (null or empty) stay fully opaque; those with text fade
                // along the alpha curve.
                alpha = TextUtils.isEmpty(text) ? 1f : alphaInterpolator.getInterpolation(progress);
                break;
            case 1:
                alpha = alphaInterpolator.getInterpolation(progress);
                break;
            default:
                alpha = alphaInterpolator.getInterpolation(progress);
                break;
        }
    }

    @Override
    protected void updateProgressTweens() {
        switch (variant) {
            case 0:
                float angleTweenProgress = rotationInterpolator.getInterpolation(progress);
                rotation = lerp(startRotation, endRotation, angleTweenProgress);
                // The 3D rotation axes animate only when their interpolators are set; otherwise
                // they keep their current values.
                if (rotationAxisXInterpolator != null) {
                    rotationAxisX = rotationAxisXInterpolator.getInterpolation(progress);
                }
                if (rotationAxisYInterpolator != null) {
                    rotationAxisY = rotationAxisYInterpolator.getInterpolation(progress);
                }
                break;
            case 1:
                rotation = 0;
                break;
            default:
                // After 87.5% progress the axes and the base tweens stop updating, so the last
                // computed values hold for the remaining time.
                if (progress <= 0.875f) {
                    // Both axis components follow the x curve at half strength, so the axis tilts
                    // diagonally as the particle moves.
                    rotationAxisX = xInterpolator.getInterpolation(progress) * 0.5f;
                    rotationAxisY = xInterpolator.getInterpolation(progress) * 0.5f;
                    super.updateProgressTweens();
                }
                break;
        }
    }

    @Override
    protected void updateMovement() {
        switch (variant) {
            case 1:
                super.updateMovement();
                // Stores each new position into positionHistory after the base movement update.
                recordPosition(positionHistory, posX, posY);
                break;
            case 2:
                // Position and size also freeze after 87.5% progress; for example, at progress 0.9
                // they keep the values from the last frame at or below 0.875.
                if (progress <= 0.875f) {
                    float progressX = xInterpolator.getInterpolation(progress);
                    posX = lerp(startX, endX, progressX);
                    float progressY = yInterpolator.getInterpolation(progress);
                    posY = lerp(startY, endY, progressY);
                    float progressScale = sizeInterpolator.getInterpolation(progress);
                    size = lerp(startSize, endSize, progressScale);
                }
                break;
            default:
                super.updateMovement();
                break;
        }
    }

    @Override
    protected void initShape() {
        switch (variant) {
            case 2:
                super.initShape();
                break;
            default:
                super.initShape();
                break;
        }
    }

    @Override
    protected void resetTransform() {
        switch (variant) {
            case 2:
                // Variant 2 starts rotating about the z axis, that is, flat in the view plane;
                // updateProgressTweens later tilts the axis.
                rotationAxisX = 0f;
                rotationAxisY = 0f;
                rotationAxisZ = 1f;
                break;
            default:
                super.resetTransform();
                break;
        }
    }

    @Override
    protected void resetLifetime() {
        switch (variant) {
            case 1:
                // no-op
                break;
            default:
                super.resetLifetime();
                break;
        }
    }

    @Override
    public float getScaleX() {
        switch (variant) {
            case 2:
                // Variant 2 always draws at double size, regardless of the configured scale
                // factors.
                return 2F;
            default:
                return scaleFactorX;
        }
    }

    @Override
    public float getScaleY() {
        switch (variant) {
            case 2:
                return 2F;
            default:
                return scaleFactorY;
        }
    }
}
