/*
 * Holds one native unit's fetch state: its request data and listener, the first-batch flag, the
 * request and placement request kept for the next batch, and the in-flight requests keyed by
 * request id. The queue result callback is cleared by whichever of the timeout runnable or the
 * RequestCallbackWrapper reports first (2, 1 or 0), so the later one finds it null. The wrapper
 * then forwards each success or failure to the callback given to setFetchCallback.
 */
package com.cyratra.android.tblnative;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyratra.android.listeners.TBLNativeListener;
import com.cyratra.android.utils.TBLLogger;

import java.util.concurrent.ConcurrentHashMap;

public final class UnitRequestHolder {
    @Nullable private FetchResultCallback queueResultCallback;
    @Nullable private TBLNativeListener nativeListener;
    @Nullable private TBLRequestData requestData;
    private TBLPlacementRequest placementRequest;
    private TBLRecommendationsRequest recommendationsRequest;
    /**
     * The wrapper handed to requests; responseCallback holds the caller's callback it forwards to.
     */
    private TBLRecommendationRequestCallback fetchCallback;
    private TBLRecommendationRequestCallback responseCallback;
    /**
     * Entries are added when fetchContent sends a request and removed when handleResponse matches
     * the reply.
     */
    private final ConcurrentHashMap<String, TBLRecommendationsRequest> requestsById = new ConcurrentHashMap<>();
    private final String logTag = UnitRequestHolder.class.getSimpleName();

    /**
     * Set by markFirstBatchFetched and never reset here; a new holder starts with it false.
     */
    private boolean firstBatchFetched;

    public UnitRequestHolder(@Nullable final TBLRequestData requestData, @Nullable final TBLNativeListener listener) {
        this.requestData = requestData;
        this.nativeListener = listener;
        this.firstBatchFetched = false;
    }

    public final void addRequest(@NonNull final String requestId, @NonNull final TBLRecommendationsRequest tblRecommendationsRequest) {
        requestsById.put(requestId, tblRecommendationsRequest);
    }

    @Nullable
    public final TBLNativeListener getNativeListener() {
        return nativeListener;
    }

    public final void clearNativeListener() {
        nativeListener = null;

    }

    /**
     * Sets the flag, logging a warning when it was already set and a debug line otherwise.
     */
    public final void markFirstBatchFetched(){

        if(firstBatchFetched){
            TBLLogger.w(logTag,
                    String.format("RecommendationsRequest=%s or PlacementRequest=%s are null we are calling first" +
                            " batch again", recommendationsRequest, placementRequest));
        } else {
            TBLLogger.d(logTag,
                    String.format("Performing first batch fetch | " +
                                    "RecommendationsRequest=%s, PlacementRequest=%s, TBLRequestData=%s",
                            recommendationsRequest, placementRequest, requestData));
        }

        this.firstBatchFetched = true;
    }

    public final TBLPlacementRequest getPlacementRequest() {
        return placementRequest;
    }

    public final void setPlacementRequest(TBLPlacementRequest placementRequest) {
        this.placementRequest = placementRequest;
    }

    public final TBLRecommendationsRequest getRecommendationsRequest() {
        return recommendationsRequest;
    }

    public final void setRecommendationsRequest(TBLRecommendationsRequest recommendationsRequest) {
        this.recommendationsRequest = recommendationsRequest;
    }

    @Nullable
    public final TBLRequestData getRequestData() {
        return requestData;
    }

    @Nullable
    public final TBLRecommendationsRequest getRequest(@NonNull final String requestId) {
        return requestsById.get(requestId);
    }

    public final void setRequestData(TBLRequestData requestData) {
        this.requestData = requestData;
    }

    /**
     * Each call makes a new wrapper. Because the wrapper reads responseCallback when it fires, a
     * later call also redirects results of requests still holding an earlier wrapper.
     */
    public final void setFetchCallback(final TBLRecommendationRequestCallback userCallback) {
        this.fetchCallback = new RequestCallbackWrapper();
        this.responseCallback = userCallback;
    }

    public final TBLRecommendationRequestCallback getFetchCallback() {
        return fetchCallback;
    }

    /**
     * One instance per holder, so Handler.removeCallbacks can cancel a timeout posted by an
     * earlier fetch.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (queueResultCallback != null) {
                // fetch timed out
                queueResultCallback.onResult(2);
                queueResultCallback = null;
            }
        }
    };

    public final Runnable getTimeoutRunnable() {
        return timeoutRunnable;
    }

    public final void setQueueResultCallback(@Nullable final FetchResultCallback callback) {
        queueResultCallback = callback;
    }

    public final boolean hasQueuedResult() {
        return queueResultCallback != null;
    }

    public final boolean hasRequestData() {
        return requestData != null;
    }

    /**
     * Needs the first-batch flag plus both requests stored by the first-batch path; a holder with
     * only the flag still takes the first-batch path.
     */
    public final boolean isReadyForNextBatch() {

        return firstBatchFetched && (recommendationsRequest != null && placementRequest != null);
    }

    public final void removeRequest(@NonNull final String requestId) {
        requestsById.remove(requestId);
    }

    public final void setNativeListener(TBLNativeListener listener) {
        this.nativeListener = listener;
    }

    final class RequestCallbackWrapper implements TBLRecommendationRequestCallback {
        RequestCallbackWrapper() {
        }

        @Override
        public void onRecommendationsFailed(Throwable throwable) {
            if (queueResultCallback != null) {
                // fetch failed
                queueResultCallback.onResult(1);
                queueResultCallback = null;
            }
            responseCallback.onRecommendationsFailed(throwable);
        }

        @Override
        public void onRecommendationsFetched(TBLRecommendationsResponse response) {
            if (queueResultCallback != null) {
                // fetch succeeded
                queueResultCallback.onResult(0);
                queueResultCallback = null;
            }
            responseCallback.onRecommendationsFetched(response);
        }
    }

}
