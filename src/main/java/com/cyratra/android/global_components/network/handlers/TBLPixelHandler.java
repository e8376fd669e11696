package com.cyratra.android.global_components.network.handlers;

import android.os.Handler;

import com.cyratra.android.global_components.monitor.MonitorManager;
import com.cyratra.android.utils.TBLLogger;
import com.cyratra.lightnetwork.protocols.http.HttpError;
import com.cyratra.lightnetwork.protocols.http.HttpManager;
import com.cyratra.lightnetwork.protocols.http.HttpResponse;

import java.util.List;

/** Calls tracking pixel urls (GET); each is shown to the monitor too. */
public class TBLPixelHandler {
    private final HttpManager httpManager;

    public TBLPixelHandler(HttpManager httpManager) {
        this.httpManager = httpManager;
    }

    public void sendTrackingPixels(Handler handler, MonitorManager monitor, List<String> urls, final String event) {
        // A null list sends nothing, and so does an empty one, through the loop.
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            // This only logs, through a post to the handler, while the monitor is enabled.
            monitor.reportRequestUrl(handler, url);
            // Each url gets its own callback; an error on one is only logged and does not affect
            // the requests for the others.
            httpManager.get(url, new HttpManager.NetworkResponse() {
                @Override
                public void onResponse(HttpResponse response) {
                    TBLLogger.d("TBLPixelHandler", "pixel " + event + " sent");
                }

                @Override
                public void onError(HttpError error) {
                    TBLLogger.e("TBLPixelHandler", "pixel " + event + " not sent: " + error);
                }
            });
        }
    }
}
