package com.android.billingclient.api;

/**
 * Static number helper of the backup's colour code (app code in this package).
 */
public final class v_2 {

    private v_2() {
    }

    /** The value rounded to the nearest int. */
    public static int y(float value) {
        return Math.round(value);
    }
}
