package app.particles;

import android.graphics.PointF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Base of every wallpaper particle. Coordinates are pixels about the centre of the area, x to the
 * right and y downwards; rotation is in degrees.
 *
 * <p>The constructor runs {@link #init()}: it picks the particle's image and calls the init hooks
 * in a fixed order, so a subclass sets its selector before {@code super(...)}. Each frame
 * {@link #update(long)} advances the time and calls the per-frame hooks. When a particle expires,
 * the engine starts it again through {@link #init()} if it repeats or loops, else drops it.
 *
 * <p>Constructor arguments: {@code drawables} the image resource ids to pick from,
 * {@code coordinates} the area as {width, height}, {@code sizes} the image as {width, height} in
 * pixels (its width is the base size); the five-argument form adds a divisor and multipliers, which
 * scale the area as {@code multipliers[i] / divisor}, and whether the particle repeats.
 */
public abstract class Particle {

    protected static final Random RANDOM = new Random();
    private static final Interpolator LINEAR = new LinearInterpolator();
    private static final int TRAIL_LENGTH = 16;

    private final int[] drawables;
    private final int[] sizes;
    /** The image resource id this particle draws. */
    public int drawable;

    protected int viewWidth;
    protected int viewHeight;
    protected float halfWidth;
    protected float halfHeight;
    protected float baseSize;
    protected int[] divisors;
    protected int[] multipliers;
    protected boolean repeating;

    // Time
    protected long minDuration;
    protected long maxDuration;
    protected long duration;
    protected long elapsedTime;
    protected float progress;
    protected float easedProgress;
    protected float life;
    protected float delay;
    protected float minDelay;
    protected float maxDelay;

    // Path and drawn state
    protected float startX;
    protected float startY;
    protected float endX;
    protected float endY;
    public float posX;
    public float posY;
    protected float startSize;
    protected float endSize;
    public float size;
    protected float startScale = 1F;
    protected float endScale = 1F;
    protected float scaleFactorX = 1F;
    protected float scaleFactorY = 1F;
    protected float startRotation;
    protected float endRotation;
    protected float rotationStart;
    protected float rotationSpeed;
    public float rotation;
    public float rotationAxisX;
    public float rotationAxisY;
    public float rotationAxisZ = 1F;
    public float alpha;
    protected float opacity = 1F;
    protected float weight = 1F;
    protected float minWeight;
    protected float maxWeight;
    protected List<PointF> positionHistory = new ArrayList<>();

    // Interpolators: linear unless a subclass sets its own
    protected Interpolator xInterpolator = LINEAR;
    protected Interpolator yInterpolator = LINEAR;
    protected Interpolator sizeInterpolator = LINEAR;
    protected Interpolator scaleInterpolator = LINEAR;
    protected Interpolator rotationInterpolator = LINEAR;
    protected Interpolator alphaInterpolator = LINEAR;
    protected Interpolator opacityInterpolator = LINEAR;
    protected Interpolator rotationAxisXInterpolator;
    protected Interpolator rotationAxisYInterpolator;
    protected Interpolator easing;
    protected String easingName;

    // Configured ranges, in half-extent (positions) or base-size (sizes) units; a delta of
    // -9999.9F is unset.
    protected boolean useCustomPosition;
    protected boolean linkedX;
    protected boolean fixedSize;
    protected boolean fixedDelay;
    protected float startXMin;
    protected float startXMax;
    protected float startYMin;
    protected float startYMax;
    protected float endXMin;
    protected float endXMax;
    protected float endYMin;
    protected float endYMax;
    protected float endXDelta = -9999.9F;
    protected float endYDelta = -9999.9F;
    protected float startSizeMin;
    protected float startSizeMax;
    protected float endSizeMin;
    protected float endSizeMax;
    protected float endSizeDelta = -9999.9F;
    protected float startScaleMin;
    protected float startScaleMax;
    protected float endScaleMin;
    protected float endScaleMax;
    protected float endScaleDelta = -9999.9F;
    protected float startRotationMin;
    protected float startRotationMax;
    protected float endRotationMin;
    protected float endRotationMax;
    protected float endRotationDelta = -9999.9F;
    protected float startHorizontalOffset;
    protected float startHorizontalOffsetMin;
    protected float startHorizontalOffsetMax;
    protected float endHorizontalOffset;
    protected float endHorizontalOffsetMin;
    protected float endHorizontalOffsetMax;
    protected float endHorizontalOffsetDelta = -9999.9F;

    // Kind-specific state that the subclasses set
    protected int typeIndex;
    protected int radius;
    protected float[] radiusRatios;
    protected float[] pathScales;
    protected Object customPath;
    protected int offset;
    protected float[] offsetRatios;
    protected float startDisplacementX;
    protected float startDisplacementY;
    protected float endDisplacementX;
    protected float endDisplacementY;
    protected float displacementScale;
    protected float velocityX;
    protected float velocityY;
    protected float accelX;
    protected float accelY;
    protected float damping;
    protected CharSequence text;
    protected boolean clippingEnabled;
    protected boolean trailEnabled;
    protected boolean overlayEnabled;
    protected boolean glowEnabled;
    protected boolean blurEnabled;

    protected Particle(int[] drawables, int[] coordinates, int[] sizes) {
        this(drawables, coordinates, sizes, 1, new int[] {1}, false);
    }

    protected Particle(int[] drawables, int[] coordinates, int[] sizes, int divisor, int[] multipliers,
                       boolean repeating) {
        this.drawables = drawables;
        this.sizes = sizes;
        this.viewWidth = coordinates[0];
        this.viewHeight = coordinates[1];
        this.halfWidth = viewWidth / 2F;
        this.halfHeight = viewHeight / 2F;
        this.baseSize = sizes[0];
        this.divisors = new int[] {divisor};
        this.multipliers = multipliers;
        this.repeating = repeating;
        init();
    }

    /** Starts the particle (again): a new image, new time and every init hook in order. */
    final void init() {
        drawable = drawables[RANDOM.nextInt(drawables.length)];
        elapsedTime = 0;
        progress = 0F;
        easedProgress = 0F;
        positionHistory.clear();
        resetLifetime();
        resetTransform();
        // Shape before the interpolators and the path (CurvedParticle's points); interpolators
        // before the hooks that read them.
        initShape();
        initInterpolators();
        initDurations();
        initLifetime();
        initRadius();
        initOffsetFromTable();
        initHorizontalOffset();
        initSizeRange();
        initPosition();
        initSpread();
        initCurveDirection();
        initRotation();
        initScale();
        initRandomScale();
        initDisplacement();
        initSize();
        initMotion();
        initAlpha();
        posX = startX;
        posY = startY;
        size = startSize;
    }

    /** Advances the particle by {@code deltaMillis} and recomputes what it draws. */
    void update(long deltaMillis) {
        elapsedTime += deltaMillis;
        progress = duration > 0 ? Math.min(1F, (float) elapsedTime / duration) : 1F;
        life = 1F - progress;
        initInterpolator();
        updateProgressTweens();
        updateMovement();
        initOpacity();
        updateAlpha();
    }

    // Init hooks, in the order init() runs them

    protected void resetLifetime() {
        life = 1F;
    }

    protected void resetTransform() {
        rotationAxisX = 0F;
        rotationAxisY = 0F;
        rotationAxisZ = 1F;
    }

    protected void initShape() {
    }

    protected void initInterpolators() {
    }

    protected void initDurations() {
        if (minDuration == 0 || maxDuration == 0) {
            minDuration = 4000;
            maxDuration = 8000;
        }
    }

    protected void initLifetime() {
        duration = minDuration + (long) (RANDOM.nextFloat() * (maxDuration - minDuration));
    }

    protected void initRadius() {
    }

    protected void initOffsetFromTable() {
    }

    protected void initHorizontalOffset() {
    }

    protected void initSizeRange() {
        startSize = endSize = baseSize;
    }

    /** Start and end of the path; by default the particle stays at a random point of the area. */
    protected void initPosition() {
        startX = endX = randomBetween(-halfWidth, halfWidth);
        startY = endY = randomBetween(-halfHeight, halfHeight);
    }

    protected void initSpread() {
    }

    protected void initCurveDirection() {
    }

    protected void initRotation() {
        startRotation = randomBetween(0F, 360F);
        endRotation = startRotation + randomBetween(-180F, 180F);
    }

    protected void initScale() {
        startScale = endScale = 1F;
    }

    protected void initRandomScale() {
    }

    protected void initDisplacement() {
    }

    /** Weight (the opacity a particle reaches) and start delay. */
    protected void initSize() {
        weight = 1F;
        delay = 0F;
    }

    protected void initMotion() {
    }

    /** The alpha the particle starts with, drawn before its first frame. */
    protected void initAlpha() {
        alpha = 0F;
    }

    // Per-frame hooks, in the order update() runs them

    protected void initInterpolator() {
        easedProgress = progress;
    }

    protected void updateProgressTweens() {
        rotation = rotationStart + rotationSpeed * elapsedTime / 1000F
                + lerp(startRotation, endRotation, rotationInterpolator.getInterpolation(easedProgress));
        scaleFactorX = scaleFactorY = lerp(startScale, endScale, scaleInterpolator.getInterpolation(easedProgress));
    }

    protected void updateMovement() {
        posX = lerp(startX, endX, xInterpolator.getInterpolation(progress));
        posY = lerp(startY, endY, yInterpolator.getInterpolation(progress));
        size = lerp(startSize, endSize, sizeInterpolator.getInterpolation(easedProgress));
        if (hasTrail()) {
            recordPosition(positionHistory, posX, posY);
        }
    }

    protected void initOpacity() {
        opacity = weight;
    }

    protected void updateAlpha() {
        alpha = opacity * alphaInterpolator.getInterpolation(easedProgress);
    }

    // Predicates

    protected boolean isExpired() {
        return elapsedTime >= duration;
    }

    /** A repeating particle starts again, with new random values, when it expires. */
    protected boolean isRepeating() {
        return repeating;
    }

    /** A looping particle starts again when it expires, as a repeating one does. */
    protected boolean isLooping() {
        return this instanceof LoopParticle;
    }

    /** A particle with a trail keeps its last positions in {@link #positionHistory}. */
    protected boolean hasTrail() {
        return this instanceof EmitterParticle;
    }

    protected boolean hasOrbit() {
        return this instanceof EmitterParticle;
    }

    protected boolean usesCustomPath() {
        return this instanceof LoopParticle;
    }

    protected boolean usesClipping() {
        return this instanceof ClippedParticle;
    }

    protected boolean usesOverlay() {
        return false;
    }

    protected boolean usesGlow() {
        return false;
    }

    protected boolean usesBlur() {
        return false;
    }

    public float getScaleX() {
        return scaleFactorX;
    }

    public float getScaleY() {
        return scaleFactorY;
    }

    // Helpers

    protected float randomBetween(float min, float max) {
        return min + RANDOM.nextFloat() * (max - min);
    }

    protected float lerp(float start, float end, float fraction) {
        return start + (end - start) * fraction;
    }

    /** A random share of {@code value}. */
    protected float randomScale(float value) {
        return value * RANDOM.nextFloat();
    }

    /** A random offset in [0, range). */
    protected float offsetFor(int range) {
        return RANDOM.nextFloat() * range;
    }

    /** A random size between half of {@code range} and all of it. */
    protected float sizeFor(int range) {
        return range * (0.5F + RANDOM.nextFloat() * 0.5F);
    }

    /** A random offset range within the radius. */
    protected int nextOffset() {
        return RANDOM.nextInt(Math.max(1, radius));
    }

    /** A random size range within the base size. */
    protected int nextIndex() {
        return RANDOM.nextInt(Math.max(1, (int) baseSize));
    }

    protected int getImageWidth() {
        return sizes[0];
    }

    protected int getImageHeight() {
        return sizes[1];
    }

    /** {@code value} at the particle's current scale. */
    protected float scaleSize(float value) {
        return value * getScaleX();
    }

    /** The smallest y at which the particle is still in sight: its size above the top edge. */
    protected float getLowerBound() {
        return -halfHeight - size;
    }

    protected void recordPosition(List<PointF> history, float x, float y) {
        history.add(new PointF(x, y));
        if (history.size() > TRAIL_LENGTH) {
            history.remove(0);
        }
    }
}
