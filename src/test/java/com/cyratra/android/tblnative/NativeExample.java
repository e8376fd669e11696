package com.cyratra.android.tblnative;

import app.backup.ConfigReader;
import com.cyratra.android.Taboola;
import com.cyratra.android.global_components.advertisingid.TBLAdvertisingIdInfo;
import com.cyratra.android.global_components.monitor.MonitorManager;
import com.cyratra.android.global_components.network.TBLNetworkManager;
import com.cyratra.android.listeners.TBLNativeListener;
import recommendations.RecommendationsServer;
import session.SessionRecorder;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's native recommendations example, against the stand-in server:
 * mvn -B test -Dtest=NativeExample
 */
@RunWith(RobolectricTestRunner.class)
public class NativeExample {

    @Test
    public void run() throws Exception {
        try (RecommendationsServer server = RecommendationsServer.start()) {
            Taboola.init(RuntimeEnvironment.getApplication());
            ConfigReader config = new ConfigReader()
                    .setValue("TBBaseHostOverride", server.host())
                    .setValue("useHttp", "true");
            NativeRecommendationsFetcher fetcher = new NativeRecommendationsFetcher(new TBLAdvertisingIdInfo(),
                    config, new TBLNetworkManager(), new MonitorManager(), "example-publisher", "example-key",
                    new SessionRecorder());
            TBLNativeUnit unit = new TBLNativeUnit(fetcher, "Below Article", "https://example.org/article",
                    new TBLRequestData().setRecCount(4), new TBLNativeListener() { });

            CompletableFuture<TBLRecommendationsResponse> answer = new CompletableFuture<>();
            unit.fetchRecommendations(new TBLRecommendationRequestCallback() {
                @Override
                public void onRecommendationsFetched(TBLRecommendationsResponse response) {
                    answer.complete(response);
                }

                @Override
                public void onRecommendationsFailed(Throwable throwable) {
                    answer.completeExceptionally(throwable);
                }
            });

            for (Map.Entry<String, TBLPlacement> placement : answer.get(10, TimeUnit.SECONDS).getPlacementsMap().entrySet()) {
                System.out.println("placement " + placement.getKey());
                for (TBLRecommendationItem item : placement.getValue().getItems()) {
                    TBLItemModel model = item.getItemModel();
                    System.out.println("  " + model.getId() + " | " + model.getName() + " | " + model.getUrl());
                }
            }
        }
    }
}
