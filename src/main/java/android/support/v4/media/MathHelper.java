package android.support.v4.media;

/**
 * Static float helper of the particles and the backup's colour code (app code in this package).
 */
public final class MathHelper {

    private MathHelper() {
    }

    /** The product {@code a * b * c} plus {@code offset}. */
    public static float mulMulAdd(float a, float b, float c, float offset) {
        return a * b * c + offset;
    }
}
