/*
 * Runs the native recommendations flow end to end against a local RecommendationsServer and prints
 * what happens, with no assertions. It initializes the SDK, points a fetcher at the server through
 * ConfigReader overrides and fetches four items for one placement. It then lists the items, binds
 * the first item's thumbnail to an image view, clicks that item, and finally counts the visibility
 * pixels and click reports the server received. try-with-resources closes the server even when a
 * step throws.
 */
package com.cyratra.android.tblnative;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.backup.ConfigReader;
import com.cyratra.android.Taboola;
import com.cyratra.android.global_components.advertisingid.TBLAdvertisingIdInfo;
import com.cyratra.android.global_components.monitor.MonitorManager;
import com.cyratra.android.global_components.network.TBLNetworkManager;
import com.cyratra.android.listeners.TBLNativeListener;
import imageloader.ImageLoader;
import recommendations.RecommendationsServer;
import session.SessionRecorder;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's native recommendations example, against the stand-in server:
 * mvn -B test -Dtest=NativeExample
 */
@RunWith(RobolectricTestRunner.class)
public class NativeExample {

    @Test
    public void run() throws Exception {
        try (RecommendationsServer server = RecommendationsServer.start()) {
            Activity context = Robolectric.buildActivity(Activity.class).setup().get();
            Taboola.init(context);
            // TBBaseHostOverride sends requests to the local server, and useHttp lets them go over
            // plain HTTP to it.
            ConfigReader config = new ConfigReader()
                    .setValue("TBBaseHostOverride", server.host())
                    .setValue("useHttp", "true")
                    .setValue("enabledRawDataResponse", "true");
            TBLNetworkManager network = new TBLNetworkManager();
            MonitorManager monitor = new MonitorManager();
            // "example-publisher" and "example-key" are arbitrary values that the local server
            // accepts.
            NativeRecommendationsFetcher fetcher = new NativeRecommendationsFetcher(new TBLAdvertisingIdInfo(),
                    config, network, monitor, "example-publisher", "example-key", new SessionRecorder());
            TBLNativeListener listener = new TBLNativeListener() {
                @Override
                public boolean onItemClick(String placement, String itemId, String url, boolean organic, String customData) {
                    System.out.println("clicked " + itemId + " (organic: " + organic + ")");
                    // The listener returns true from onItemClick and prints the click.
                    return true;
                }

                @Override
                public void onImageLoadFailed(Uri uri, Exception exception) {
                    System.out.println("no image " + uri + ": " + exception.getMessage());
                }
            };
            TBLNativeUnit unit = new TBLNativeUnit(fetcher, "Below Article", "https://example.org/article",
                    new TBLRequestData().setRecCount(4), listener);

            // The future turns the callback into a blocking result. get rethrows a failure as
            // ExecutionException and throws TimeoutException after 10 s without an answer.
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

            Map<String, TBLPlacement> placements = answer.get(10, TimeUnit.SECONDS).getPlacementsMap();
            for (Map.Entry<String, TBLPlacement> placement : placements.entrySet()) {
                System.out.println("placement " + placement.getKey());
                for (TBLRecommendationItem item : placement.getValue().getItems()) {
                    TBLItemModel model = item.getItemModel();
                    System.out.println("  " + model.getId() + " | " + model.getName() + " | " + model.getUrl());
                }
            }

            // Show the first item's image on screen, then click the item.
            TBLPlacement placement = placements.get("Below Article");
            // get(0) throws if the placement came back with no items.
            TBLRecommendationItem item = placement.getItems().get(0);
            TBLImageView image = new TBLImageView(context);
            // The thumbnail address comes from the item's extra data under "thumbnail". It is null
            // if the server sent none.
            TBLNativeItemHelper.bindImage(image, item, item.getItemModel().getExtraDataMap().get("thumbnail"), false,
                    new ImageLoader());
            context.setContentView(image);
            // Each of at most 100 rounds sleeps 20 ms of real time for loading work off the main
            // thread, then runs main-looper tasks due within 400 ms. The loop stops early once a
            // drawable is set, after about 2 s of sleeping at most.
            for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
            }
            Drawable shown = image.getDrawable();
            System.out.println("image " + (shown == null ? "not loaded" : shown.getIntrinsicWidth() + "x" + shown.getIntrinsicHeight()));
            // The handler on the main looper receives work that the click posts back.
            TBLNativeItemHelper.handleItemClick(context, placement, item.getItemModel(), item.getTBLNativeListener(),
                    monitor, network, network.getRecommendationsHandler(), new Handler(Looper.getMainLooper()));
            // getNextStartedActivity returns null when the click started no activity.
            Intent opened = shadowOf(context).getNextStartedActivity();
            System.out.println("opened " + (opened == null ? "nothing" : opened.getDataString()));
            // The pause lets the reports sent after the click reach the server before they are
            // counted.
            Thread.sleep(300);
            // Only /pixel requests whose event parameter is "v" count as visibility pixels.
            long visible = server.received("/pixel").stream().filter(pixel -> "v".equals(pixel.params.get("event"))).count();
            System.out.println("visibility pixels: " + visible + ", click reports: " + server.received("/preclick").size());
        }
    }
}
