package com.cyratra.android.tblnative;

import com.cyratra.lightnetwork.protocols.http.HttpError;
import com.cyratra.lightnetwork.protocols.http.HttpManager;
import com.cyratra.lightnetwork.protocols.http.HttpResponse;

/**
 * Result callback for the timed-out-fetch report sent from c.c. Both outcomes are only logged;
 * nothing is retried.
 */
final class e_2 implements HttpManager.NetworkResponse {

    @Override
    public final void onError(HttpError error) {
        int initial = c.g;
        com.cyratra.android.utils.e_2.b("c", "TBLNativeFetchQueue | reportTimeoutToKusto() - Failed | Fetch timed out, response: " + error);
    }

    @Override
    public final void onResponse(HttpResponse response) {
        int initial = c.g;
        com.cyratra.android.utils.e_2.a("c", "TBLNativeFetchQueue | reportTimeoutToKusto() - Succeeded | Fetch timed out, response: " + response);
    }
}
