/*
 * Builds a GET url from the base url, publisher and method path segments plus the non-null query
 * params, and sends it through the shared HttpManager. The callback gets the url alongside either
 * the response or the error. onNotifyClick is a preset use: it fills the notify-click params,
 * sends through performRequest and reports the returned url to the monitor.
 */
package com.cyratra.android.global_components.network.handlers;

import android.net.Uri;
import android.os.Handler;

import com.cyratra.android.global_components.monitor.MonitorManager;
import com.cyratra.android.global_components.network.TBLNetworkManager;
import com.cyratra.android.utils.TBLLogger;
import com.cyratra.lightnetwork.protocols.http.HttpError;
import com.cyratra.lightnetwork.protocols.http.HttpManager;
import com.cyratra.lightnetwork.protocols.http.HttpResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends recommendation requests: GET base/publisher/method?params; returns the url it went to.
 */
public class TBLRecommendationsHandler {

    /** The answer to one request, with the url it went to. */
    public interface RecommendationsCallback {
        /**
         * Both callbacks get the exact url that was sent, so callers can log or report it beside
         * the result.
         */
        void onError(HttpError error, String url);

        void onResponse(HttpResponse response, String url);
    }

    private final HttpManager httpManager;

    public TBLRecommendationsHandler(HttpManager httpManager) {
        this.httpManager = httpManager;
    }

    public String performRequest(String host, String publisherName, Map<String, String> params, String method, final RecommendationsCallback callback) {
        // Uri.Builder percent-encodes each path segment, so a publisher name containing '/' or
        // spaces stays one segment.
        Uri.Builder builder = Uri.parse(TBLNetworkManager.baseUrl(host)).buildUpon()
                .appendPath(publisherName).appendPath(method);
        for (Map.Entry<String, String> param : params.entrySet()) {
            // A null value drops the whole parameter rather than sending an empty one; e.g. a null
            // apiKey in onNotifyClick leaves app.apikey out.
            if (param.getValue() != null) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        // The query order follows the map's iteration order, which a HashMap does not fix.
        final String url = builder.build().toString();
        httpManager.get(url, new HttpManager.NetworkResponse() {
            @Override
            public void onResponse(HttpResponse response) {
                callback.onResponse(response, url);
            }

            @Override
            public void onError(HttpError error) {
                callback.onError(error, url);
            }
        });
        // The same url the callback receives; onNotifyClick hands it to the monitor.
        return url;
    }

    /** Tells the server that the app handled an item's click itself (the url is shown to the monitor). */
    public void onNotifyClick(Handler handler, MonitorManager monitor, String host, String publisherName, String apiKey,
                              String requestId, String itemType, String itemId) {
        // Any of these values that is null is left out of the url by performRequest.
        Map<String, String> params = new HashMap<>();
        params.put("app.type", "mobile");
        params.put("app.apikey", apiKey);
        params.put("response.id", requestId);
        params.put("item.type", itemType);
        params.put("item.id", itemId);
        // The url reaches the monitor only after performRequest has issued the request, since that
        // call is the argument.
        monitor.reportRequestUrl(handler, performRequest(host, publisherName, params, "recommendations.notify-click", new RecommendationsCallback() {
            @Override
            public void onError(HttpError error, String url) {
                TBLLogger.e("TBLRecommendationsHandler", "notify-click not sent: " + error);
            }

            @Override
            public void onResponse(HttpResponse response, String url) {
                TBLLogger.d("TBLRecommendationsHandler", "notify-click sent");
            }
        }));
    }
}
