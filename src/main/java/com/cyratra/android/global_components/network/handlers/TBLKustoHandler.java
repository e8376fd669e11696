/*
 * Unlike the other reporting handlers, it hands the caller's own callback to HttpManager, so the
 * caller sees the outcome; the body is the event's toJson output.
 */
package com.cyratra.android.global_components.network.handlers;

import com.cyratra.android.global_components.network.TBLNetworkManager;
import com.cyratra.lightnetwork.protocols.http.HttpManager;

import kusto.KustoErrorEvent;

/** Posts error events to the configured host's /kusto. */
public class TBLKustoHandler {
    private final HttpManager httpManager;

    public TBLKustoHandler(HttpManager httpManager) {
        this.httpManager = httpManager;
    }

    public void sendEventToKusto(KustoErrorEvent event, HttpManager.NetworkResponse callback) {
        httpManager.post(TBLNetworkManager.nativeBaseUrl() + "/kusto", event.toJson(), callback);
    }
}
