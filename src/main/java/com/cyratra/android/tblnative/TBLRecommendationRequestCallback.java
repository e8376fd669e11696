package com.cyratra.android.tblnative;

/**
 * Receives the outcome of one recommendations request.
 */
public interface TBLRecommendationRequestCallback {
    void onRecommendationsFetched(TBLRecommendationsResponse response);

    void onRecommendationsFailed(Throwable throwable);
}
