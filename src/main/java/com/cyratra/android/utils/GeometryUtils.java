package com.cyratra.android.utils;

/**
 * Static geometry helper of the particles.
 */
public final class GeometryUtils {

    private GeometryUtils() {
    }

    /** The heading of the straight path from (x1, y1) to (x2, y2), in degrees. */
    public static float headingDegrees(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
