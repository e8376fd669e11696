/*
 * Drives the particle factories through ParticleEngine one particle at a time and checks position,
 * alpha, size and rotation at chosen fractions of each particle's duration. start builds a
 * one-particle engine, gives it a size and runs a zero-length frame so that the particle exists at
 * progress 0. advanceTo and expire work out each frame length from the particle's own duration and
 * elapsedTime, so each call lands on an absolute progress instead of adding a fixed step.
 * Coordinates are centred, with x from -200 to 200 and y from -400 to 400, and y grows downward.
 * After expiry a kind either restarts the same object, checked by assertRestarted, or is replaced,
 * checked by assertNotSame.
 */
package app.particles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each particle kind, made by its factory and advanced frame by frame through the engine. */
@RunWith(RobolectricTestRunner.class)
public class ParticleEngineTest {

    /**
     * Tolerance for values the code sets exactly. P is looser because a truncated frame length can
     * leave a frame up to 1 ms short.
     */
    private static final float D = 0.01f;
    /** Positions after a frame that ends within a millisecond of the progress asked for. */
    private static final float P = 0.5f;
    private ParticleEngine engine;

    /** A one-particle engine on a 400 x 800 area (half extents 200 and 400), images 32 px. */
    private Particle start(ParticleEngine.ParticleFactory factory) {
        engine = new ParticleEngine(factory, new int[] {7}, new int[] {32, 32}, 1);
        engine.setSize(400, 800);
        // A zero-length frame places the particle at its start values before any test reads them.
        engine.update(0);
        return engine.getParticles().get(0);
    }

    private void advanceTo(Particle particle, float progress) {
        // Worked example: with duration 10000 and elapsedTime 1000, progress 0.5 gives
        // update(4000). The long cast truncates the result, which is why positions use P.
        engine.update((long) (progress * particle.duration) - particle.elapsedTime);
    }

    /** Runs past the end; returns the particle the engine then holds. */
    private Particle expire(Particle particle) {
        // The frame runs one ms past the duration, so expiry fires whether a kind checks for
        // reaching its duration or for passing it.
        engine.update(particle.duration - particle.elapsedTime + 1);
        return engine.getParticles().get(0);
    }

    private static void assertRestarted(Particle before, Particle after) {
        // An in-place restart keeps the same object and resets elapsedTime to zero, whereas other
        // kinds are swapped for a new particle.
        assertSame(before, after);
        assertEquals(0, after.elapsedTime);
    }

    @Test
    public void emitterRisesFromTheBottomCentreFadesInAndOutAndRepeats() {
        Particle p = start(new DefaultParticleFactory());
        // 400 is the bottom edge, and x starts within one 32 px image of the centre.
        assertEquals(400f, p.posY, D);
        assertTrue(Math.abs(p.posX) <= 32);
        advanceTo(p, 0.1f);
        float y = p.posY;
        float fadingIn = p.alpha;
        advanceTo(p, 0.5f);
        // A falling posY means the particle is rising, since y grows downward.
        assertTrue(p.posY < y);
        assertEquals(1f, p.alpha, D);
        assertTrue(fadingIn > 0f && fadingIn < 1f);
        advanceTo(p, 0.99f);
        // The fade ends near zero just before expiry. Once restarted, the same object returns to y
        // 400.
        assertTrue(p.alpha < 0.01f);
        assertRestarted(p, expire(p));
        assertEquals(400f, p.posY, D);
    }

    @Test
    public void altFallsFromAboveTheTopAndRepeats() {
        Particle p = start(new AltParticleFactory());
        // -432 is the top edge, -400, minus the 32 px image size, so the particle starts fully out
        // of view.
        assertEquals(-432f, p.posY, D);
        advanceTo(p, 0.5f);
        assertTrue(p.posY > -432f && p.posY < 0f); // accelerating: less than half way at half time
        assertRestarted(p, expire(p));
    }

    @Test
    public void burstType0StaysPutFadesInOverTenSecondsAndRepeats() {
        BurstParticle p = (BurstParticle) start(new BurstParticleFactory());
        assertEquals(0, p.type);
        // Type 0 has a fixed duration of 10000 ms. Its x is at most the right edge, 200, and above
        // 200 − 800/3 × 1.1 ≈ -93.3.
        assertEquals(10000, p.duration);
        float x = p.posX;
        assertTrue(x <= 200f && x > 200f - 800f / 3f * 1.1f);
        advanceTo(p, 0.5f);
        assertEquals(x, p.posX, D);
        assertEquals(0f, p.alpha, D);
        // Alpha is still 0 at half time and climbs only after it, reaching 10 at 0.75.
        advanceTo(p, 0.53f);
        assertTrue(p.alpha > 0.1f && p.alpha < 1f);
        advanceTo(p, 0.75f);
        assertEquals(10f, p.alpha, D); // the curve's peak; drawn clamped to 1
        // This frame ends at exactly 10000 ms with no extra ms, and the particle still restarts,
        // so reaching the duration is enough.
        engine.update(p.duration - p.elapsedTime); // expires at exactly 10000
        assertRestarted(p, engine.getParticles().get(0));
    }

    @Test
    public void burstType1GlowsUpAndDownThenExpires() {
        Particle p = start(new BurstType1ParticleFactory());
        // The duration falls between 3000 and 8000 ms, and alpha rises and falls back to 0 by the
        // end.
        assertTrue(p.duration >= 3000 && p.duration <= 8000);
        advanceTo(p, 0.3f);
        float glowing = p.alpha;
        assertTrue(glowing > 0.05f && glowing < 0.6f);
        advanceTo(p, 1f);
        assertEquals(0f, p.alpha, D);
        assertNotSame(p, expire(p));
    }

    @Test
    public void sparkType0FallsThroughTheAreaFadingIn() {
        Particle p = start(new SparkParticleFactory(0));
        // Type 0 starts at the top edge and keeps its size as it falls.
        assertEquals(-400f, p.posY, D);
        float size = p.size;
        advanceTo(p, 0.05f);
        float faint = p.alpha;
        advanceTo(p, 0.5f);
        assertEquals(20f, p.posY, P); // half way from -400 to 440
        // The size is compared with its start value, so it does not change over the fall.
        assertEquals(size, p.size, D);
        assertTrue(faint < p.alpha && p.alpha >= 0.5f);
        assertNotSame(p, expire(p));
    }

    @Test
    public void sparkType1Twinkles() {
        Particle p = start(new SparkParticleFactory(1));
        float[] alphas = new float[5];
        for (int i = 0; i < 5; i++) {
            // Frame lengths are i/8 of the duration, so the samples fall at progress 0, 1/8, 2/8,
            // 3/8 and 4/8. Only the first four samples are checked, along with a rotation that
            // stays at 0.
            advanceTo(p, i / 8f);
            alphas[i] = p.alpha;
        }
        // the curve 0, 1.5, 0.5, 1.5, ... at eighths of the duration
        assertEquals(0f, alphas[0], D);
        assertEquals(1.5f, alphas[1], D);
        assertEquals(0.5f, alphas[2], D);
        assertEquals(1.5f, alphas[3], D);
        assertEquals(0f, p.rotation, D);
    }

    @Test
    public void curvedRisesAlongItsCurveAndTurns() {
        Particle p = start(new CurvedParticleFactory());
        assertEquals(400f, p.posY, D);
        // The particle rises from y 400 to exactly -400 over 6000 to 12000 ms, and its rotation
        // grows linearly to endRotation.
        assertTrue(p.duration >= 6000 && p.duration <= 12000);
        advanceTo(p, 0.5f);
        assertTrue(p.posY < 400f && p.posY > -400f);
        assertEquals(p.endRotation / 2, p.rotation, P);
        advanceTo(p, 1f);
        assertEquals(-400f, p.posY, D);
        assertNotSame(p, expire(p));
    }

    @Test
    public void driftHeadsForTheCentreAndShakeLeavesIt() {
        Particle drift = start(new DriftParticleFactory());
        float distance = Math.abs(drift.posX) + Math.abs(drift.posY);
        advanceTo(drift, 0.5f);
        // The sum |x| + |y| shrinks in proportion to 1 − progress: at half time a start distance
        // of 300 leaves 150.
        assertEquals(distance * (1 - drift.progress), Math.abs(drift.posX) + Math.abs(drift.posY), P);
        // startRotation is the angle in degrees from the start point toward the centre,
        // atan2(-startY, -startX).
        assertEquals((float) Math.toDegrees(Math.atan2(-drift.startY, -drift.startX)), drift.startRotation, D);
        assertTrue(drift.duration >= 500 && drift.duration <= 2500);
        assertNotSame(drift, expire(drift));

        Particle shake = start(new ShakeParticleFactory());
        // Shake starts at the centre and, by the end, lies beyond a half extent in at least one
        // axis: 239 > 200 or 479 > 400.
        assertEquals(0f, shake.posX, D);
        assertEquals(0f, shake.posY, D);
        advanceTo(shake, 1f);
        assertTrue(Math.abs(shake.posX) >= 239f || Math.abs(shake.posY) >= 479f);
        assertNotSame(shake, expire(shake));
    }

    @Test
    public void multiModeVariantsMoveAsTheirVariantSays() {
        Particle p0 = start(new MultiModeParticleFactory(0));
        // Variant 0 starts 20 to 40 px left of the left edge, -200, is fully opaque at half time
        // and turns linearly.
        assertTrue(p0.posX <= -220f && p0.posX >= -240f);
        advanceTo(p0, 0.5f);
        assertEquals(1f, p0.alpha, D);
        assertEquals(p0.endRotation / 2, p0.rotation, P);
        assertNotSame(p0, expire(p0));

        Particle p1 = start(new MultiModeParticleFactory(1));
        assertTrue(p1.duration >= 8000 && p1.duration <= 10000);
        advanceTo(p1, 0.3f);
        // At progress 0.3, variant 1 sits at the right edge minus the image size, 200 − 32 = 168.
        // Its radius is 17 % of the 400 px width, which is 68.
        assertEquals(200f - 32f, p1.posX, D);
        assertEquals(68, p1.radius); // 17 % of the width
        assertRestarted(p1, expire(p1)); // loops

        Particle p2 = start(new MultiModeParticleFactory(2));
        assertEquals(400f, p2.posY, D);
        // Variant 2 turns about the x axis only, with an axis of ±1 and z at 0. It fades in from
        // below and reaches -40 at half time.
        assertEquals(0f, p2.rotationAxisZ, D);
        assertEquals(1f, Math.abs(p2.rotationAxisX), D);
        advanceTo(p2, 0.05f);
        assertTrue(p2.alpha < 1f);
        advanceTo(p2, 0.5f);
        assertEquals(-40f, p2.posY, P);
        assertEquals(1f, p2.alpha, D);
        assertNotSame(p2, expire(p2));
    }

    @Test
    public void variantZeroRepeatsWithItsConfiguredRanges() {
        Particle p = start(new VariantParticleFactory(0));
        // The ranges are set before the particle expires, so the restart draws its new values from
        // them.
        p.startXMin = p.startXMax = 0.5f;
        p.startSizeMin = p.startSizeMax = 1f;
        // The end x therefore comes from endXMin and endXMax, both -0.5.
        p.endXDelta = -9999.9F; // unset: the end comes from its range
        p.endXMin = p.endXMax = -0.5f;
        p.endSizeMin = p.endSizeMax = 1f;
        assertRestarted(p, expire(p));
        // A start fraction of 0.5 lands at x 100, and the end fraction -0.5 gives a position of 0
        // at half time.
        assertEquals(100f, p.posX, D);
        advanceTo(p, 0.5f);
        assertEquals(0f, p.posX, P);
        // A size fraction of 1 gives the full 32 px image size.
        assertEquals(32f, p.size, D);
        assertEquals(1f, p.alpha, D); // no text: stays opaque
    }

    @Test
    public void variantZeroFactoryGivesItsRangesSoParticlesShowAndMove() {
        Particle p = start(new VariantParticleFactory(0));
        float x = p.posX;
        // The factory's own ranges place the particle inside the area at a visible size of at
        // least 24 px and at scale 1, and it moves by half time.
        assertTrue(p.size >= 24f && Math.abs(x) <= 200f && p.getScaleX() == 1f);
        advanceTo(p, 0.5f);
        assertTrue(p.size >= 16f && p.posX != x);
    }

    @Test
    public void variantOneNeverTurnsAndVariantTwoShrinksAtDoubleScaleAndRepeats() {
        Particle p1 = start(new VariantParticleFactory(1));
        // Variant 1 lasts 8000 to 16000 ms, stays at rotation 0 and opacity 1, and moves x
        // linearly from startX to endX.
        assertTrue(p1.duration >= 8000 && p1.duration <= 16000);
        advanceTo(p1, 0.5f);
        assertEquals(0f, p1.rotation, D);
        assertEquals(1f, p1.alpha, D);
        assertEquals((p1.startX + p1.endX) / 2, p1.posX, P);
        assertNotSame(p1, expire(p1));

        Particle p2 = start(new VariantParticleFactory(2));
        // Variant 2 is drawn at scale 2 and starts at the full 32 px.
        assertEquals(2f, p2.getScaleX(), D);
        assertEquals(32f, p2.size, D);
        advanceTo(p2, 0.875f);
        float size = p2.size;
        advanceTo(p2, 0.95f);
        // The size shrinks until progress 0.875 and then stays fixed for the rest of the duration.
        assertEquals(size, p2.size, D); // frozen after 0.875
        assertTrue(size < 32f);
        assertRestarted(p2, expire(p2));
    }
}
