package com.cyratra.android.tblnative;

import com.cyratra.android.utils.TBLLogger;
import com.cyratra.lightnetwork.protocols.http.HttpError;
import com.cyratra.lightnetwork.protocols.http.HttpManager;
import com.cyratra.lightnetwork.protocols.http.HttpResponse;

/**
 * Result callback for the slow-fetch report sent from TBLClassicFetchQueue.reportSuccessToKusto. Both outcomes are only logged; nothing
 * is retried.
 */
final class SuccessReportCallback implements HttpManager.NetworkResponse {

    @Override
    public final void onError(HttpError error) {
        TBLLogger.e("c", "TBLNativeFetchQueue | reportSuccessToKusto() - Failed | Fetch success, response: " + error);
    }

    @Override
    public final void onResponse(HttpResponse response) {
        TBLLogger.d("c", "TBLNativeFetchQueue | reportSuccessToKusto() - Succeeded | Fetch success, response: " + response);
    }
}
