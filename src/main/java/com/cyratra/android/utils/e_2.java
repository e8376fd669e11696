package com.cyratra.android.utils;

/** Short log calls: a at debug level, b at error level. */
public final class e_2 {
    private e_2() {
    }

    public static void a(String tag, String message) {
        TBLLogger.d(tag, message);
    }

    public static void b(String tag, String message) {
        TBLLogger.e(tag, message);
    }
}
