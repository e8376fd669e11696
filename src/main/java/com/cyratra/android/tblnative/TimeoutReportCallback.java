package com.cyratra.android.tblnative;

import com.cyratra.android.utils.TBLLogger;
import com.cyratra.lightnetwork.protocols.http.HttpError;
import com.cyratra.lightnetwork.protocols.http.HttpManager;
import com.cyratra.lightnetwork.protocols.http.HttpResponse;

/**
 * Result callback for the timed-out-fetch report sent from TBLClassicFetchQueue.reportTimeoutToKusto. Both outcomes are only logged;
 * nothing is retried.
 */
final class TimeoutReportCallback implements HttpManager.NetworkResponse {

    @Override
    public final void onError(HttpError error) {
        TBLLogger.e("c", "TBLNativeFetchQueue | reportTimeoutToKusto() - Failed | Fetch timed out, response: " + error);
    }

    @Override
    public final void onResponse(HttpResponse response) {
        TBLLogger.d("c", "TBLNativeFetchQueue | reportTimeoutToKusto() - Succeeded | Fetch timed out, response: " + response);
    }
}
