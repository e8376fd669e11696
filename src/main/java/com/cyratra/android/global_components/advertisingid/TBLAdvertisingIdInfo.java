package com.cyratra.android.global_components.advertisingid;

import android.content.Context;
import android.provider.Settings;

/**
 * Whether the user opted out of ad tracking, read from the device's "limit_ad_tracking" secure
 * setting (absent means not opted out).
 */
public class TBLAdvertisingIdInfo {

    public interface AdvertisingIdCallback {
        void onAdvertisingIdInfoReady();
    }

    private volatile boolean optOut;

    public void fetchAdvertisingIdInfo(Context context, AdvertisingIdCallback callback) {
        optOut = Settings.Secure.getInt(context.getContentResolver(), "limit_ad_tracking", 0) != 0;
        callback.onAdvertisingIdInfoReady();
    }

    public boolean isOptOut() {
        return optOut;
    }
}
