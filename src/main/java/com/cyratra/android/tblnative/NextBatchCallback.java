/*
 * Holds everything one fetch needs, so that TBLAdvertisingIdInfo can call back after reading the
 * opt-out setting. The callback then hands all five captured values unchanged to the static
 * NativeRecommendationsFetcher.fetchContent.
 */
package com.cyratra.android.tblnative;

import android.os.Handler;

import com.cyratra.android.global_components.advertisingid.TBLAdvertisingIdInfo;

/**
 * Sends the request once the advertising-id opt-out is known.
 */
final class NextBatchCallback implements TBLAdvertisingIdInfo.AdvertisingIdCallback {
    private final NativeRecommendationsFetcher fetcher;
    private final TBLRecommendationsRequest request;
    private final TBLRecommendationRequestCallback callback;
    private final TBLNativeUnit unit;
    private final Handler handler;

    NextBatchCallback(NativeRecommendationsFetcher fetcher, TBLRecommendationsRequest request,
                      TBLRecommendationRequestCallback callback, TBLNativeUnit unit, Handler handler) {
        this.fetcher = fetcher;
        this.request = request;
        this.callback = callback;
        this.unit = unit;
        this.handler = handler;
    }

    @Override
    public void onAdvertisingIdInfoReady() {
        // Runs on whatever thread fetchAdvertisingIdInfo calls back on; the TBLAdvertisingIdInfo
        // shown here calls back synchronously, on the caller's thread.
        NativeRecommendationsFetcher.fetchContent(fetcher, request, callback, unit, handler);
    }
}
