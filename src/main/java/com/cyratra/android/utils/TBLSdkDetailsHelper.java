package com.cyratra.android.utils;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's name and the SDK details sent with each request.
 */
public final class TBLSdkDetailsHelper {
    private TBLSdkDetailsHelper() {
    }

    public static String getApplicationName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /**
     * {"sdkd": {integration, app, os, device, killSwitch}}. The second and last arguments are not
     * read; the native fetch passes null for both.
     */
    public static JSONObject createSdkDetailsJSON(Context context, Object publisherInfo, String integrationType,
                                                  boolean enforceKillSwitch, Object extraProperties) {
        JSONObject details = new JSONObject();
        try {
            details.put("sdkd", new JSONObject()
                    .put("integration", integrationType)
                    .put("app", context.getPackageName())
                    .put("os", "Android " + Build.VERSION.RELEASE)
                    .put("device", Build.MODEL)
                    .put("killSwitch", enforceKillSwitch));
        } catch (JSONException e) {
            TBLLogger.e("TBLSdkDetailsHelper", e.getMessage(), e);
        }
        return details;
    }
}
