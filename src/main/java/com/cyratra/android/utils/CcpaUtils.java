package com.cyratra.android.utils;

import android.content.Context;

/** The CCPA (US privacy) string from the IAB preferences. */
public final class CcpaUtils {
    private CcpaUtils() {
    }

    public static String getCcpaPrivacyString(Context context) {
        return ConsentPreferences.of(context).getString(ConsentPreferences.US_PRIVACY_STRING, null);
    }
}
