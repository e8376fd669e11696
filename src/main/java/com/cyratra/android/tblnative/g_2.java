package com.cyratra.android.tblnative;

import android.os.Handler;

import com.cyratra.android.global_components.network.handlers.TBLRecommendationsHandler;
import com.cyratra.lightnetwork.protocols.http.HttpError;
import com.cyratra.lightnetwork.protocols.http.HttpResponse;

/**
 * Handles the result of one recommendations request. Both paths call owner.g.i with the handler
 * and the request url before passing the result on.
 */
final class g_2 implements TBLRecommendationsHandler.c {
    final String b;
    final TBLNativeUnit d;
    final Handler a;
    final TBLRecommendationRequestCallback c;
    final k_2 e;

    g_2(final k_2 fetcher, final Handler handler,
                                          final String url, final TBLRecommendationRequestCallback callback, final TBLNativeUnit nativeUnit) {
        this.e = fetcher;
        this.a = handler;
        this.b = url;
        this.c = callback;
        this.d = nativeUnit;
    }

    @Override
    public final void a(HttpError error, String requestUrl) {
        this.e.g.i(this.a, requestUrl);
        Throwable exception = new Throwable(error.toString());
        k_2.access$5300(this.e, this.c, exception);
    }

    @Override
    public final void b(HttpResponse response, String requestUrl) {
        k_2 owner = this.e;
        com.cyratra.android.utils.e_2.a(owner.n, "request url : " + requestUrl);
        owner.g.i(this.a, requestUrl);

        // An exception while handling the response goes to the same error path as a network error.
        try {
            k_2.d(owner, response.mMessage, this.b, this.c, this.d, this.a);
        } catch (Exception e) {
            // Only the message is kept; the exception's type and stack trace are dropped.
            Throwable exception = new Throwable(e.getMessage());
            k_2.access$5300(owner, this.c, exception);
        }
    }
}
