package com.cyratra.android.global_components.network.handlers;

import android.content.Context;

import com.cyratra.android.global_components.network.TBLNetworkManager;
import com.cyratra.android.utils.TBLLogger;
import com.cyratra.lightnetwork.protocols.http.HttpError;
import com.cyratra.lightnetwork.protocols.http.HttpManager;
import com.cyratra.lightnetwork.protocols.http.HttpResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** Posts click reports to the configured host's /preclick; the outcome is only logged. */
public class TBLTrackingHandler {
    private final HttpManager httpManager;

    public TBLTrackingHandler(HttpManager httpManager) {
        this.httpManager = httpManager;
    }

    /** Sent before a click is handled: the publisher, the item url, the SDK and the app's package. */
    public void reportPreClick(Context context, String publisherName, String url, String sdk) {
        Map<String, String> report = new HashMap<>();
        report.put("publisher", publisherName);
        report.put("url", url);
        report.put("sdk", sdk);
        report.put("app", context.getPackageName());
        httpManager.post(TBLNetworkManager.nativeBaseUrl() + "/preclick", new JSONObject(report).toString(), new HttpManager.NetworkResponse() {
            @Override
            public void onResponse(HttpResponse response) {
                TBLLogger.d("TBLTrackingHandler", "pre-click sent");
            }

            @Override
            public void onError(HttpError error) {
                TBLLogger.e("TBLTrackingHandler", "pre-click not sent: " + error);
            }
        });
    }
}
