/*
 * Draws a touch trail. Touch events spawn particles at the finger, each with a random velocity, a
 * random bitmap from the current effect item and a lifetime. Each draw call ages, fades, rotates
 * and moves them until they expire. setEffectItem has to run before touches produce anything: it
 * loads the bitmaps and sets the spawn, speed and lifetime parameters from the item's type, and
 * without bitmaps both spawning and drawing do nothing. onTouchEvent appends to the particle list,
 * while draw iterates a copy and removes dead entries. release drops the context, the bitmaps and
 * the list.
 */
package live.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.tortadex.LiveEffectItem;
import com.tortadex.finger.FingerItem;

import java.util.ArrayList;
import java.util.Random;

import renderer.EffectRenderer;

/**
 * An effect which randomly spawns small particles on touch down, move and up events.
 */
public final class ParticleEffect extends EffectRenderer {

    private Context context;
    private Paint paint;
    private RectF bounds;

    private Random random;
    private ArrayList<Particle> particles;
    private Bitmap[] bitmaps;

    /**
     * Position and time of the last spawn. onTouchEvent measures the distance and elapsed time
     * from these values to throttle spawning while the finger moves.
     */
    private float lastX;
    private float lastY;
    private long lastTime;

    @Override
    public final void onSizeChanged(int width, int height) {
    }

    @Override
    public final void setEffectItem(LiveEffectItem effectItem) {
        FingerItem fingerItem = (FingerItem) effectItem;
        effectType = fingerItem.getType();
        // Types 1, 2 and 6 share one setting, and 5, 7 and 8 differ from it only by a 1500 ms
        // lifetime. Any other type keeps whatever was set before, starting from the field
        // initialisers.
        switch (effectType) {
            case 1:
            case 2:
            case 6:
                // With an offset of 0, the rejection loops in spawnParticle accept the first draw,
                // so speeds fall anywhere in [0, 4).
                spawnsPerEvent = 1;
                maxHorizontalSpeed = 4;
                horizontalSpeedOffset = 0;
                maxVerticalSpeed = 4;
                verticalSpeedOffset = 0;
                lifeTime = 1000;
                break;
            case 3:
                spawnsPerEvent = 1;
                maxHorizontalSpeed = 3;
                horizontalSpeedOffset = 0;
                maxVerticalSpeed = 6;
                verticalSpeedOffset = 3;
                lifeTime = 1500;
                break;
            // Type 4 adds three particles per qualifying move, each with vertical speed drawn from
            // [20, 30) and sent upward, which makes it the fastest burst.
            case 4:
                spawnsPerEvent = 3;
                maxHorizontalSpeed = 5;
                horizontalSpeedOffset = 0;
                maxVerticalSpeed = 30;
                verticalSpeedOffset = 20;
                lifeTime = 1000;
                break;
            case 5:
            case 7:
            case 8:
                spawnsPerEvent = 1;
                maxHorizontalSpeed = 4;
                horizontalSpeedOffset = 0;
                maxVerticalSpeed = 4;
                verticalSpeedOffset = 0;
                lifeTime = 1500;
                break;
            default:
                break;
        }

        // Path items decode files from storage. Resource items load drawables that must be
        // BitmapDrawables, or the cast below throws.
        if (!fingerItem.isResourceItem()) {
            String[] array = fingerItem.getImagePaths();
            if (array == null) {
                bitmaps = null;
                return;
            }
            // An empty array leaves the previous bitmaps in place instead of clearing them.
            if (array.length > 0) {
                bitmaps = new Bitmap[array.length];
                for (int i = 0; i < array.length; i++) {
                    // decodeFile returns null for a missing or unreadable file, and that null is
                    // stored in the array as is.
                    bitmaps[i] = BitmapFactory.decodeFile(array[i]);
                }
            }
        } else {
            int[] array = fingerItem.getResourceIds();
            if (array == null) {
                bitmaps = null;
                return;
            }

            if (array.length > 0) {
                bitmaps = new Bitmap[array.length];
                Drawable[] bitmapDrawables = new Drawable[array.length];
                for (int i = 0; i < array.length; i++) {
                    bitmapDrawables[i] = context.getResources().getDrawable(array[i]);
                    if (bitmapDrawables[i] == null) {
                        throw new NullPointerException("resource didn't exist ");
                    }
                    bitmaps[i] = ((BitmapDrawable) bitmapDrawables[i]).getBitmap();
                }
            }
        }
    }

    @Override
    public final void release() {
        // After this, the effect holds no context, bitmaps or particles.
        context = null;
        bitmaps = null;
        if (particles != null) {
            particles.clear();
            particles = null;
        }
    }

    @Override
    public final void onPause() {

    }

    /**
     * Maximal horizontal speed.
     */
    private int maxHorizontalSpeed = 5;
    /**
     * Minimal horizontal speed.
     */
    private int horizontalSpeedOffset = 3;
    /**
     * Maximal vertical speed.
     */
    private int maxVerticalSpeed = 10;
    /**
     * Minimal vertical speed.
     */
    private int verticalSpeedOffset = 5;
    /**
     * Milliseconds copied into each new particle.
     */
    private int lifeTime = 1000;
    private int effectType = 1;
    /**
     * Particles added per qualifying move or lift; a press always adds exactly one.
     */
    private int spawnsPerEvent = 1;

    public ParticleEffect(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        bounds = new RectF();
        random = new Random();
        particles = new ArrayList<>();
    }

    /**
     * Creates a new particle at the given coordinates, or returns null when no bitmaps are loaded.
     *
     * @param x x-coordinate
     * @param y y-coordinate
     */
    private Particle spawnParticle(float x, float y) {
        if (bitmaps == null || bitmaps.length <= 0) return null;
        Particle particle = new Particle();
        particle.setX(x);
        particle.setY(y);
        float horizontalSpeed;
        float verticalSpeed;
        // draw again until the speed reaches the minimum
        do {
            // Keeping only draws at or above the offset gives a uniform speed in [offset, max);
            // with the initial 3 and 5 that is [3, 5). The loop can only end while the offset
            // stays below the maximum, which every setting in setEffectItem keeps.
            horizontalSpeed = random.nextFloat() * maxHorizontalSpeed;
        } while (horizontalSpeed < horizontalSpeedOffset);
        //choose a random x-direction
        particle.setVelocityX(random.nextBoolean() ? horizontalSpeed : -horizontalSpeed);
        // Screen y grows downward, so a negative value moves the particle up. Types 1, 4, 6 and 7
        // always go up, 3 and 5 always go down, and 2 and 8 pick a direction at random. Any other
        // type gets 0 and moves only sideways.
        switch (effectType) {
            case 1:
                do {
                    verticalSpeed = random.nextFloat() * maxVerticalSpeed;
                } while (verticalSpeed < verticalSpeedOffset);
                verticalSpeed = -verticalSpeed;
                break;
            case 2:
                do {
                    verticalSpeed = random.nextFloat() * maxVerticalSpeed;
                } while (verticalSpeed < verticalSpeedOffset);
                verticalSpeed = random.nextBoolean() ? verticalSpeed : -verticalSpeed;
                break;

            case 3:
                do {
                    verticalSpeed = random.nextFloat() * maxVerticalSpeed;
                } while (verticalSpeed < verticalSpeedOffset);
                break;
            case 6:
                do {
                    verticalSpeed = random.nextFloat() * maxVerticalSpeed;
                } while (verticalSpeed < verticalSpeedOffset);
                verticalSpeed = -verticalSpeed;
                break;
            case 7:
                do {
                    verticalSpeed = random.nextFloat() * maxVerticalSpeed;
                } while (verticalSpeed < verticalSpeedOffset);
                verticalSpeed = -verticalSpeed;
                break;
            case 8:
                do {
                    verticalSpeed = random.nextFloat() * maxVerticalSpeed;
                } while (verticalSpeed < verticalSpeedOffset);
                verticalSpeed = random.nextBoolean() ? verticalSpeed : -verticalSpeed;
                break;
            case 4:
                do {
                    verticalSpeed = random.nextFloat() * maxVerticalSpeed;
                } while (verticalSpeed < verticalSpeedOffset);
                verticalSpeed = -verticalSpeed;
                break;
            case 5:
                do {
                    verticalSpeed = random.nextFloat() * maxVerticalSpeed;
                } while (verticalSpeed < verticalSpeedOffset);
                break;
            default:
                verticalSpeed = 0;
                break;

        }

        // The vertical speed is stored in the rotation field. draw adds it to y every frame, and
        // for type 4 it also grows by 2 each frame.
        particle.setRotation(verticalSpeed);
        // Each loaded bitmap is equally likely, and the guard above ensures bitmaps.length is at
        // least 1.
        particle.setTextureIndex(random.nextInt(bitmaps.length));
        // Lifetime counts wall-clock milliseconds from the particle's first update in draw, not
        // from when it was spawned.
        particle.setLifeTime(lifeTime);
        return particle;
    }

    /**
     * Moves the bitmap's centre to the origin, rotates it by rotation degrees, then moves the
     * centre to (posX, posY). With no rotation, a 100x60 bitmap placed at (500, 800) has its
     * top-left at (450, 770). The unit scale leaves the size unchanged.
     */
    private static void drawRotatedBitmap(Canvas canvas, Paint paint, Bitmap bitmap, float rotation, float posX, float posY) {
        Matrix mTransformMatrix = new Matrix();
        float px = (bitmap.getWidth() * 1.0f) / 2;
        float py = (bitmap.getHeight() * 1.0f) / 2;
        mTransformMatrix.postScale(1, 1);
        mTransformMatrix.postTranslate(-px, -py);
        mTransformMatrix.postRotate(rotation);
        mTransformMatrix.postTranslate(posX, posY);
        canvas.drawBitmap(bitmap, mTransformMatrix, paint);
    }

    @Override
    public final void draw(Canvas canvas) {
        // When no bitmaps are loaded or no particles exist, nothing is drawn and no particle ages.
        if (bitmaps == null || bitmaps.length <= 0 || particles.size() <= 0) return;
        int index;
        // Iterating a copy lets dead particles be removed from the live list inside the loop.
        for (Particle particle : new ArrayList<>(particles)) {
            // The first update stamps the start time, so a particle's age counts from the first
            // frame that draws it.
            particle.update();

            // Remove dead particles
            if (!particle.isAlive()) {
                particles.remove(particle);
                continue;
            }

            // The index is looked up again because removals earlier in this pass shift positions.
            // indexOf finds this same object because Particle keeps identity equality.
            index = particles.indexOf(particle);
            // bounds centres the bitmap on the particle at its natural size; only the default case
            // uses it.
            bounds.left = particle.getX() - (bitmaps[particle.textureIndex].getWidth() / 2f);
            bounds.top = particle.getY() - (bitmaps[particle.textureIndex].getHeight() / 2f);
            bounds.right = bounds.left + bitmaps[particle.textureIndex].getWidth();
            bounds.bottom = bounds.top + bitmaps[particle.textureIndex].getHeight();
            switch (effectType) {
                case 5:
                    // Alpha based on life progress.
                    paint.setAlpha((int) (255 * (1f - particle.getProgress())));
                    // Rotation sweeps from 0 to 360 degrees over the lifetime. With a 1500 ms
                    // life, a particle 750 ms old is drawn at alpha 127 and turned 180 degrees.
                    float rotation = particle.getProgress() * 360.0f;
                    drawRotatedBitmap(canvas, paint, bitmaps[particle.textureIndex], rotation, particle.getX(), particle.getY());
                    break;
                case 4:
                    // Type 4 stays fully opaque while it spins, and its vertical step grows by 2
                    // each frame after drawing. A particle spawned at -25 moves -23 on its first
                    // frame, then -21, and starts falling on its thirteenth frame.
                    paint.setAlpha(255);
                    float rotation1 = particle.getProgress() * 360.0f;
                    drawRotatedBitmap(canvas, paint, bitmaps[particle.textureIndex], rotation1, particle.getX(), particle.getY());
                    particle.setRotation(particle.getRotation() + 2);
                    break;
                case 7:
                case 8:
                    // Alpha based on life progress.
                    paint.setAlpha((int) (255 * (1f - particle.getProgress())));
                    float rotation2 = particle.getProgress() * 360.0f;
                    drawRotatedBitmap(canvas, paint, bitmaps[particle.textureIndex], rotation2, particle.getX(), particle.getY());
                    break;
                default:
                    // The default types fade linearly but are drawn unrotated; with a 1000 ms
                    // life, a particle 250 ms old gets alpha 191.
                    paint.setAlpha((int) (255 * (1f - particle.getProgress())));
                    canvas.drawBitmap(bitmaps[particle.textureIndex], null, bounds, paint);
                    break;
            }

            // Position advances by a fixed step per drawn frame, so on-screen speed depends on the
            // frame rate, while fading and expiry depend on elapsed time.
            particle.setX(particle.getX() + particle.getVelocityX());
            particle.setY(particle.getY() + particle.getRotation());
            // set writes back the same object already in the list; indexOf gives -1 when the
            // particle is no longer there, and that case is skipped.
            if (index >= particles.size() || index < 0) {
                continue;
            }

            particles.set(index, particle);
        }
    }

    @Override
    public final void onTouchEvent(MotionEvent event, int[] scrollOffset) {
        // getX and getY give the position of the event's first pointer.
        final float x = event.getX();
        final float y = event.getY();
        long currentTime = System.currentTimeMillis();
        switch (event.getAction()) {
            // A press always spawns one particle, whatever spawnsPerEvent is, and resets the
            // origin used for throttling.
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                lastTime = currentTime;
                Particle particle = spawnParticle(x, y);
                if (particle == null) return;
                particles.add(particle);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float deltaX = x - lastX;
                float deltaY = y - lastY;
                // Distance and time since the last spawned particle.
                float delta = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                // Math.abs keeps the gap non-negative even if the wall clock moves backwards.
                long deltaTime = Math.abs(currentTime - lastTime);

                // Moving or lifting spawns only when the touch has travelled more than 30 px and
                // more than 120 ms have passed since the last spawn. A move from (100, 100) to
                // (124, 118) covers exactly 30 px and spawns nothing.
                if (delta > 30 && deltaTime > 120) {
                    lastX = x;
                    lastY = y;
                    lastTime = currentTime;
                    for (int i = 0; i < spawnsPerEvent; i++) {
                        particle = spawnParticle(x, y);
                        // A null particle means no bitmaps are loaded, so the rest of this batch
                        // is abandoned.
                        if (particle == null) return;
                        particles.add(particle);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Per-particle state that draw advances; equality is object identity, which draw relies on
     * when it looks up and replaces entries.
     */
    private static final class Particle {
        /**
         * X-Position.
         */
        private float x;
        /**
         * Y-Position.
         */
        private float y;
        /**
         * Velocity in x-direction.
         */
        private float velocityX;
        private int lifeTime;
        private int age;
        private int textureIndex;
        private long startTime;
        /**
         * Movement along y per frame.
         */
        private float rotation;
        /**
         * Returns the life progress of the particle.
         */
        public final float getProgress() {
            // For a 1000 ms life at age 400 this gives 0.4; the clamp at 1 keeps the alpha
            // computed from it from going negative.
            return Math.min(1f, (age * 1.0f) / lifeTime);
        }

        /**
         * Returns the X-Position.
         */
        public final float getX() {
            return x;
        }

        /**
         * Sets the X-Position.
         */
        public final void setX(float x) {
            this.x = x;
        }

        /**
         * Returns the Y-Position.
         */
        public final float getY() {
            return y;
        }

        /**
         * Sets the Y-Position.
         */
        public final void setY(float y) {
            this.y = y;
        }

        /**
         * Returns the velocity in x-direction.
         */
        public final float getVelocityX() {
            return velocityX;
        }

        /**
         * Sets the velocity in x-direction.
         */
        public final void setVelocityX(float velocityX) {
            this.velocityX = velocityX;
        }

        /**
         * Returns TRUE if the particle has not died.
         */
        public final boolean isAlive() {
            // A particle that has never been updated has age 0, so it counts as alive for any
            // positive lifetime.
            return age < lifeTime;
        }

        /**
         * Sets the lifetime in millis.
         */
        public final void setLifeTime(int lifeTime) {
            this.lifeTime = lifeTime;
        }

        /**
         * Sets the index of the texture which should be used.
         */
        public final void setTextureIndex(int textureIndex) {
            this.textureIndex = textureIndex;
        }

        public float getRotation() {
            return rotation;
        }

        public void setRotation(float rotation) {
            this.rotation = rotation;
        }

        /**
         * Updates the particle.
         */
        public final void update() {
            // A startTime of 0 marks a particle not yet updated, which is why spawning leaves it
            // unset.
            if (startTime == 0) {
                startTime = System.currentTimeMillis();
            }
            // Age is wall-clock time, so particles keep aging while drawing is paused and can
            // expire without ever being seen.
            age = (int) (System.currentTimeMillis() - startTime);
        }
    }
}
