package com.cyratra.android.global_components.network.handlers;

import android.net.Uri;

import com.cyratra.android.global_components.network.TBLNetworkManager;
import com.cyratra.lightnetwork.protocols.http.HttpError;
import com.cyratra.lightnetwork.protocols.http.HttpManager;
import com.cyratra.lightnetwork.protocols.http.HttpResponse;

import java.util.Map;

/**
 * Sends recommendation requests: GET base/publisher/method?params.
 */
public class TBLRecommendationsHandler {

    /** The answer to one request, with the url it went to: a on error, b on success. */
    public interface c {
        void a(HttpError error, String url);

        void b(HttpResponse response, String url);
    }

    private final HttpManager httpManager;

    public TBLRecommendationsHandler(HttpManager httpManager) {
        this.httpManager = httpManager;
    }

    public void performRequest(String host, String publisherName, Map<String, String> params, String method, final c callback) {
        Uri.Builder builder = Uri.parse(TBLNetworkManager.baseUrl(host)).buildUpon()
                .appendPath(publisherName).appendPath(method);
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        final String url = builder.build().toString();
        httpManager.get(url, new HttpManager.NetworkResponse() {
            @Override
            public void onResponse(HttpResponse response) {
                callback.b(response, url);
            }

            @Override
            public void onError(HttpError error) {
                callback.a(error, url);
            }
        });
    }
}
