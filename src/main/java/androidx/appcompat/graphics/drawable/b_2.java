package androidx.appcompat.graphics.drawable;

import java.util.Random;

/**
 * Static float helpers of the particles (app code in this package, not part of appcompat).
 */
public final class b_2 {

    private b_2() {
    }

    /** A random draw {@code random.nextFloat() * scale - shift}; (2, 1) gives a value in [-1, 1). */
    public static float b(Random random, float scale, float shift) {
        return random.nextFloat() * scale - shift;
    }

    /** {@code value * extent / divisor + offset}. */
    public static float i(float value, float extent, float divisor, float offset) {
        return value * extent / divisor + offset;
    }
}
