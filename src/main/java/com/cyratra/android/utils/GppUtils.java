package com.cyratra.android.utils;

import android.content.Context;

/** The GPP string and its section ids from the IAB preferences. */
public final class GppUtils {
    private GppUtils() {
    }

    public static String getGppString(Context context) {
        return ConsentPreferences.of(context).getString(ConsentPreferences.GPP_STRING, null);
    }

    public static String getGppSid(Context context) {
        return ConsentPreferences.of(context).getString(ConsentPreferences.GPP_SID, null);
    }
}
