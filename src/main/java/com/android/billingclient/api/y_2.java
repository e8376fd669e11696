package com.android.billingclient.api;

import androidx.core.graphics.ColorUtils;

/**
 * Static colour helper of the backup's colour code (app code in this package).
 */
public final class y_2 {

    private y_2() {
    }

    /** The relative luminance of the colour, 0 (black) to 1 (white). */
    public static double a(int color) {
        return ColorUtils.calculateLuminance(color);
    }
}
