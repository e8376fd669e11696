/*
 * Handles the outcome of one recommendations request. Either path builds a plain Throwable from
 * the error text and reports failure to the caller's callback. A successful response goes, with
 * the request id, unit and handler captured at construction, to the fetcher's static
 * handleResponse, and any exception from that becomes a failure too.
 */
package com.cyratra.android.tblnative;

import android.os.Handler;

import com.cyratra.android.global_components.network.handlers.TBLRecommendationsHandler;
import com.cyratra.android.utils.TBLLogger;
import com.cyratra.lightnetwork.protocols.http.HttpError;
import com.cyratra.lightnetwork.protocols.http.HttpResponse;

/**
 * Handles the result of one recommendations request. Both paths show the request url to the
 * monitor before passing the result on.
 */
final class RecommendationsResponseHandler implements TBLRecommendationsHandler.RecommendationsCallback {
    /**
     * All five fields are set once by the constructor and only read, so one instance serves
     * exactly one request.
     */
    final String requestId;
    final TBLNativeUnit nativeUnit;
    final Handler handler;
    final TBLRecommendationRequestCallback callback;
    final NativeRecommendationsFetcher fetcher;

    RecommendationsResponseHandler(final NativeRecommendationsFetcher fetcher, final Handler handler,
                                          final String requestId, final TBLRecommendationRequestCallback callback, final TBLNativeUnit nativeUnit) {
        this.fetcher = fetcher;
        this.handler = handler;
        this.requestId = requestId;
        this.callback = callback;
        this.nativeUnit = nativeUnit;
    }

    @Override
    public final void onError(HttpError error, String requestUrl) {
        this.fetcher.monitor.reportRequestUrl(this.handler, requestUrl);
        // Only the error's text is carried over; the HttpError object itself is not kept as the
        // cause.
        Throwable exception = new Throwable(error.toString());
        NativeRecommendationsFetcher.notifyFailure(this.callback, exception);
    }

    @Override
    public final void onResponse(HttpResponse response, String requestUrl) {
        NativeRecommendationsFetcher owner = this.fetcher;
        TBLLogger.d(owner.logTag, "request url : " + requestUrl);
        owner.monitor.reportRequestUrl(this.handler, requestUrl);

        // Catching here means a malformed or unexpected body reaches the callback as
        // onRecommendationsFailed instead of propagating out of onResponse.
        try {
            NativeRecommendationsFetcher.handleResponse(owner, response.mMessage, this.requestId, this.callback, this.nativeUnit, this.handler);
        } catch (Exception e) {
            // Only the message survives, so an exception without one yields a Throwable whose
            // message is null.
            Throwable exception = new Throwable(e.getMessage());
            NativeRecommendationsFetcher.notifyFailure(this.callback, exception);
        }
    }
}
