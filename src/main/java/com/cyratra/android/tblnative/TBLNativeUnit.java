package com.cyratra.android.tblnative;

import android.os.Handler;
import android.os.Looper;

import com.cyratra.android.listeners.TBLNativeListener;

/**
 * A native unit: one placement on one page. It registers itself with the fetcher with its request
 * data and listener; fetchRecommendations queues it, and the queue calls managedFetch.
 */
public class TBLNativeUnit {
    /** When the last queued fetch started, for the slow-fetch report. */
    public long mLastExecuteTimeForAnalytics;

    private final NativeRecommendationsFetcher fetcher;
    private final String placementName;
    private final String pageUrl;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TBLNativeUnit(NativeRecommendationsFetcher fetcher, String placementName, String pageUrl,
                         TBLRequestData requestData, TBLNativeListener listener) {
        this.fetcher = fetcher;
        this.placementName = placementName;
        this.pageUrl = pageUrl;
        fetcher.registerUnit(this, requestData, listener);
    }

    /** The first batch on the first call, the next batch after that. */
    public void fetchRecommendations(TBLRecommendationRequestCallback callback) {
        fetcher.prepareFetchCallbacks(this, callback);
    }

    public void managedFetch(FetchResultCallback queueResultCallback) {
        mLastExecuteTimeForAnalytics = System.currentTimeMillis();
        fetcher.fetchRecommendations(queueResultCallback, this, pageUrl, null, placementName, handler);
    }
}
