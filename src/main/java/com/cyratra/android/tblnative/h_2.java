package com.cyratra.android.tblnative;

import android.os.Build;

import com.cyratra.android.utils.TBLSdkDetailsHelper;

import kibana.KibanaEventBuilder;

final class h_2 implements Runnable {
    final NativeRecommendationsFetcher c;
    final String a;
    final String b;

    h_2(final NativeRecommendationsFetcher fetcher, final String eventType, final String eventPayload) {
        this.c = fetcher;
        this.a = eventType;
        this.b = eventPayload;
    }

    @Override
    public final void run() {
        NativeRecommendationsFetcher owner = this.c;
        // The timestamp is taken when run() executes, not when this task is created, so a delayed
        // post moves it.
        KibanaEventBuilder builder = new KibanaEventBuilder(String.valueOf(System.currentTimeMillis()), this.a,
                this.b, owner.appContext.getPackageName(), TBLSdkDetailsHelper.getApplicationName(owner.appContext), Build.VERSION.RELEASE, Build.MODEL);
        owner.networkManager.getKibanaHandler().sendEvent(builder.build());
    }
}
