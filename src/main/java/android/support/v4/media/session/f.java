package android.support.v4.media.session;

/**
 * Static float helper of the particles (app code in this package).
 */
public final class f {

    private f() {
    }

    /** {@code value * extent / divisor + offset}. */
    public static float c(float value, float extent, float divisor, float offset) {
        return value * extent / divisor + offset;
    }
}
