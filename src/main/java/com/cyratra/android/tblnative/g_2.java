package com.cyratra.android.tblnative;

import android.os.Handler;

import com.cyratra.android.global_components.network.handlers.TBLRecommendationsHandler;
import com.cyratra.lightnetwork.protocols.http.HttpError;
import com.cyratra.lightnetwork.protocols.http.HttpResponse;

/**
 * Handles the result of one recommendations request. Both paths show the request url to the
 * monitor before passing the result on.
 */
final class g_2 implements TBLRecommendationsHandler.c {
    final String b;
    final TBLNativeUnit d;
    final Handler a;
    final TBLRecommendationRequestCallback c;
    final NativeRecommendationsFetcher e;

    g_2(final NativeRecommendationsFetcher fetcher, final Handler handler,
                                          final String url, final TBLRecommendationRequestCallback callback, final TBLNativeUnit nativeUnit) {
        this.e = fetcher;
        this.a = handler;
        this.b = url;
        this.c = callback;
        this.d = nativeUnit;
    }

    @Override
    public final void a(HttpError error, String requestUrl) {
        this.e.monitor.reportRequestUrl(this.a, requestUrl);
        Throwable exception = new Throwable(error.toString());
        NativeRecommendationsFetcher.notifyFailure(this.c, exception);
    }

    @Override
    public final void b(HttpResponse response, String requestUrl) {
        NativeRecommendationsFetcher owner = this.e;
        com.cyratra.android.utils.e_2.a(owner.logTag, "request url : " + requestUrl);
        owner.monitor.reportRequestUrl(this.a, requestUrl);

        // An exception while handling the response goes to the same error path as a network error.
        try {
            NativeRecommendationsFetcher.handleResponse(owner, response.mMessage, this.b, this.c, this.d, this.a);
        } catch (Exception e) {
            // Only the message is kept; the exception's type and stack trace are dropped.
            Throwable exception = new Throwable(e.getMessage());
            NativeRecommendationsFetcher.notifyFailure(this.c, exception);
        }
    }
}
