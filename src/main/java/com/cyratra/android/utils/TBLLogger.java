/*
 * Static wrappers over android.util.Log. Each short and long name pair (d/debug, e/error,
 * e/errorWithException) calls the same Log method, and w calls Log.w.
 */
package com.cyratra.android.utils;

import android.util.Log;

/**
 * The native-recommendations SDK's logger: static calls at debug, warning and error level.
 */
public class TBLLogger {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    /**
     * Passing the throwable makes Log print its stack trace after the message.
     */
    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void errorWithException(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
