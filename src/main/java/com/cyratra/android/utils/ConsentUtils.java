/*
 * Static readers of IAB consent values: each method looks up ConsentPreferences for the context
 * and reads one key. The TCF v2 methods use the TC-string and gdpr-applies keys, and the others
 * use the older CMP keys.
 */
package com.cyratra.android.utils;

import android.content.Context;

/**
 * GDPR consent from the IAB preferences: TCF v2 keys, or the older CMP keys.
 */
public final class ConsentUtils {
    private ConsentUtils() {
    }

    public static boolean isTcfV2Available(Context context) {
        return ConsentPreferences.of(context).contains(ConsentPreferences.TCF_TC_STRING);
    }

    public static boolean isSubjectToGdprTcfV2(Context context) {
        // True only when the stored int is exactly 1; a missing key falls back to
        // ConsentPreferences.DEFAULT.
        return ConsentPreferences.of(context).getInt(ConsentPreferences.TCF_GDPR_APPLIES, ConsentPreferences.DEFAULT) == 1;
    }

    public static String getTcString(Context context) {
        return ConsentPreferences.of(context).getString(ConsentPreferences.TCF_TC_STRING, null);
    }

    public static boolean isSubjectToGdpr(Context context) {
        // This key is read as a string, so only "1" counts, and a missing key (null) gives false.
        return "1".equals(ConsentPreferences.of(context).getString(ConsentPreferences.CMP_SUBJECT_TO_GDPR, null));
    }

    public static String getDaisyBit(Context context) {
        return ConsentPreferences.of(context).getString(ConsentPreferences.CMP_CONSENT_STRING, null);
    }
}
