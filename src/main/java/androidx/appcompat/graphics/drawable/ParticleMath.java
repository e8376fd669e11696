package androidx.appcompat.graphics.drawable;

import java.util.Random;

/**
 * Static float helpers of the particles (app code in this package, not part of appcompat).
 */
public final class ParticleMath {

    private ParticleMath() {
    }

    /** A random draw {@code random.nextFloat() * scale - shift}; (2, 1) gives a value in [-1, 1). */
    public static float randomSpread(Random random, float scale, float shift) {
        return random.nextFloat() * scale - shift;
    }

    /** {@code value * extent / divisor + offset}. */
    public static float mulDivAdd(float value, float extent, float divisor, float offset) {
        return value * extent / divisor + offset;
    }
}
