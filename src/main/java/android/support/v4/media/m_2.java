package android.support.v4.media;

/**
 * Static helpers of the particles and the backup's colour code (app code in this package).
 */
public final class m_2 {

    private m_2() {
    }

    /** The product {@code a * b * c} plus {@code offset}. */
    public static float f(float a, float b, float c, float offset) {
        return a * b * c + offset;
    }

    /** The name of a property value for a log message: its number. */
    public static String j(int value) {
        return String.valueOf(value);
    }
}
