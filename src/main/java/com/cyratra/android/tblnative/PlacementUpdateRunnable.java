/*
 * Builds the query parameters from the stored fetcher and request when run, and hands them to the
 * fetcher's monitor under the placement's name.
 */
package com.cyratra.android.tblnative;

/**
 * Tells the monitor which query a placement was fetched with.
 */
final class PlacementUpdateRunnable implements Runnable {
    private final NativeRecommendationsFetcher fetcher;
    private final TBLPlacement placement;
    private final TBLRecommendationsRequest request;

    PlacementUpdateRunnable(NativeRecommendationsFetcher fetcher, TBLPlacement placement, TBLRecommendationsRequest request) {
        this.fetcher = fetcher;
        this.placement = placement;
        this.request = request;
    }

    @Override
    public void run() {
        // The parameters are built at run time, not when the runnable is made.
        fetcher.monitor.updatePlacement(placement.getName(), NativeRecommendationsFetcher.buildQueryParams(fetcher, request));
    }
}
