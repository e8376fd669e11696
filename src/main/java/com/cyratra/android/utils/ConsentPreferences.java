package com.cyratra.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * The standard IAB consent keys a consent tool writes into the app's default preferences.
 */
public final class ConsentPreferences {
    /** Read when a numeric key is absent. */
    public static final int DEFAULT = -1;

    static final String TCF_TC_STRING = "IABTCF_TCString";
    static final String TCF_GDPR_APPLIES = "IABTCF_gdprApplies";
    static final String CMP_SUBJECT_TO_GDPR = "IABConsent_SubjectToGDPR";
    static final String CMP_CONSENT_STRING = "IABConsent_ConsentString";
    static final String US_PRIVACY_STRING = "IABUSPrivacy_String";
    static final String GPP_STRING = "IABGPP_HDR_GppString";
    static final String GPP_SID = "IABGPP_GppSID";

    private ConsentPreferences() {
    }

    static SharedPreferences of(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
