package com.cyratra.android.tblnative;

public final class Constants {
    /** Items asked for a placement when the request data names no count. */
    public static final int DEFAULT_COUNT = 1;

    private Constants() {
    }
}
