/*
 * A Runnable that, when run, puts the publisher, API key, app package and name, OS release and
 * device model into a KibanaEventBuilder event. It then sends that event through the Kibana
 * handler of the fetcher's network manager.
 */
package com.cyratra.android.tblnative;

import android.os.Build;

import com.cyratra.android.utils.TBLSdkDetailsHelper;

import kibana.KibanaEventBuilder;

final class KibanaSendTask implements Runnable {
    final NativeRecommendationsFetcher fetcher;
    final String publisherName;
    final String apiKey;

    KibanaSendTask(final NativeRecommendationsFetcher fetcher, final String publisherName, final String apiKey) {
        this.fetcher = fetcher;
        this.publisherName = publisherName;
        this.apiKey = apiKey;
    }

    @Override
    public final void run() {
        NativeRecommendationsFetcher owner = this.fetcher;
        // The timestamp is taken when run() executes, not when this task is created, so a delayed
        // post moves it.
        KibanaEventBuilder builder = new KibanaEventBuilder(String.valueOf(System.currentTimeMillis()), this.publisherName,
                this.apiKey, owner.appContext.getPackageName(), TBLSdkDetailsHelper.getApplicationName(owner.appContext), Build.VERSION.RELEASE, Build.MODEL);
        // The network manager is read from the fetcher at run time; TBLKibanaHandler only logs the
        // outcome.
        owner.networkManager.getKibanaHandler().sendEvent(builder.build());
    }
}
