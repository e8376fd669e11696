/*
 * Fire-and-forget: the caller gets nothing back. The url is rebuilt from the current global config
 * on each send, and a failed event is not retried.
 */
package com.cyratra.android.global_components.network.handlers;

import com.cyratra.android.global_components.network.TBLNetworkManager;
import com.cyratra.android.utils.TBLLogger;
import com.cyratra.lightnetwork.protocols.http.HttpError;
import com.cyratra.lightnetwork.protocols.http.HttpManager;
import com.cyratra.lightnetwork.protocols.http.HttpResponse;

/** Posts usage events to the configured host's /kibana; the outcome is only logged. */
public class TBLKibanaHandler {
    private final HttpManager httpManager;

    public TBLKibanaHandler(HttpManager httpManager) {
        this.httpManager = httpManager;
    }

    public void sendEvent(String event) {
        // The event string goes out unchanged as the post body; KibanaSendTask builds it with
        // KibanaEventBuilder.
        httpManager.post(TBLNetworkManager.nativeBaseUrl() + "/kibana", event, new HttpManager.NetworkResponse() {
            @Override
            public void onResponse(HttpResponse response) {
                TBLLogger.d("TBLKibanaHandler", "event sent");
            }

            @Override
            public void onError(HttpError error) {
                // The error's string form is logged and the event is dropped.
                TBLLogger.e("TBLKibanaHandler", "event not sent: " + error);
            }
        });
    }
}
