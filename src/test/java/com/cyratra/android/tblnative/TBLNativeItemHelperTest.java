/*
 * Exercises the native item helper against a local recommendations server. Each test fetches
 * placement "P" with three items through a fetcher pointed at that server over HTTP. It then
 * drives image binding, visibility reporting or clicks, and counts the requests the server
 * recorded. setUp initialises the SDK before building the fetcher, and tearDown closes the server.
 * Main-looper work is run by hand with ShadowLooper, and results from the background are polled
 * with NativeRecommendationsFetcherTest.await. One shared Listener records the last image failure
 * and returns a preset click answer.
 */
package com.cyratra.android.tblnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.backup.ConfigReader;
import com.cyratra.android.Taboola;
import com.cyratra.android.global_components.advertisingid.TBLAdvertisingIdInfo;
import com.cyratra.android.global_components.monitor.MonitorManager;
import com.cyratra.android.global_components.network.TBLNetworkManager;
import com.cyratra.android.listeners.TBLNativeListener;
import imageloader.ImageLoader;
import recommendations.RecommendationsServer;
import session.SessionRecorder;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TBLNativeItemHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final TBLNetworkManager network = new TBLNetworkManager();
    private final MonitorManager monitor = new MonitorManager();
    private final Listener listener = new Listener();
    private RecommendationsServer server;
    private NativeRecommendationsFetcher fetcher;

    @Before
    public void setUp() throws Exception {
        Taboola.init(app);
        server = RecommendationsServer.start();
        // The host override and useHttp send every request to the local server.
        // enabledRawDataResponse keeps thumbnail in the extra data that the image test reads. The
        // package is the one click() expects on each opened intent.
        ConfigReader config = new ConfigReader().setValue("TBBaseHostOverride", server.host()).setValue("useHttp", "true")
                .setValue("enabledRawDataResponse", "true").setValue("shouldOpenClickOnPackage", "org.example.browser");
        fetcher = new NativeRecommendationsFetcher(new TBLAdvertisingIdInfo(), config, network, monitor, "publisher",
                "key", new SessionRecorder());
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void bindImageLoadsOrReportsTheFailure() throws Exception {
        List<TBLRecommendationItem> items = fetch(listener).getItems();
        TBLImageView view = new TBLImageView(app);
        // The first bind uses the item's own thumbnail address, so a drawable arrives and no
        // failure is reported.
        TBLNativeItemHelper.bindImage(view, items.get(0), items.get(0).getItemModel().getExtraDataMap().get("thumbnail"),
                false, new ImageLoader());
        awaitMain(() -> view.getDrawable() != null);
        assertNull(listener.failed);

        // The server has no thumbnail at this path, so the failure reaches onImageLoadFailed with
        // this same Uri.
        String missing = "http://" + server.host() + "/thumbnail/none";
        TBLNativeItemHelper.bindImage(view, items.get(1), missing, false, new ImageLoader());
        awaitMain(() -> listener.failed != null);
        assertEquals(Uri.parse(missing), listener.failed);

        // This placement was fetched with no listener, so the failure can only be logged, under
        // tag "n".
        TBLNativeItemHelper.bindImage(view, fetch(null).getItems().get(0), missing, false, new ImageLoader());
        awaitMain(() -> ShadowLog.getLogsForTag("n").stream()
                .anyMatch(log -> log.msg.contains("Unable to call onImageLoadFailed")));
    }

    @Test
    public void shownViewReportsItsItemVisibleOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TBLTextView view = new TBLTextView(activity);
        view.setRecommendationItem(fetch(listener).getItems().get(0));
        // The view starts invisible so that attaching it to the activity does not count as being
        // seen.
        view.setVisibility(View.INVISIBLE);
        activity.setContentView(view, new ViewGroup.LayoutParams(100, 100));
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        view.setVisibility(View.VISIBLE);   // shown later, with no scrolling: only the poll sees it
        // Four simulated seconds pass after the view becomes visible, giving the periodic check
        // time to run.
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        NativeRecommendationsFetcherTest.await(() -> pixels("v") == 1);
        // The pause gives any duplicate visibility report time to arrive, so a count of exactly
        // one shows the item is reported only once.
        Thread.sleep(300);
        assertEquals(1, pixels("v"));
    }

    @Test
    public void clickSendsItsReportsThenTheListenerDecides() throws Exception {
        // With monitoring on, each click logs "click: <request id>" under MonitorManager, and the
        // test counts these at the end.
        monitor.setMonitorEnabled(true);
        TBLPlacement placement = fetch(listener);
        TBLItemModel sponsored = placement.getItems().get(0).getItemModel();
        TBLItemModel organic = placement.getItems().get(1).getItemModel();
        TBLItemModel network = placement.getItems().get(2).getItemModel();
        // The seven clicks trace the decision. A listener answering true opens the url, and so
        // does having no listener. An organic item answered false stays closed. Network and
        // sponsored items answered false still open, until the global network override, and then
        // the item's own override, let the false answer stop them.
        click(placement, sponsored, true, true);
        click(placement, sponsored, null, true);
        click(placement, organic, false, false);
        click(placement, network, false, true);
        click(placement, sponsored, false, true);
        Taboola.getTaboolaImpl().getNativeGlobalEPs().setAllowNetworkClickOverride(true);
        click(placement, network, false, false);
        sponsored.setShouldAllowNonOrganicClickOverride(true);
        click(placement, sponsored, false, false);

        // Every click sends a preclick and a "c" pixel whether it opened or not, so both counts
        // reach 7. Only three notify-click requests arrive, and their response and item ids are
        // matched below.
        NativeRecommendationsFetcherTest.await(() -> server.received("/preclick").size() == 7 && pixels("c") == 7
                && server.received("notify-click").size() == 3);
        // The placement's request id ties together the notify-click parameters and the monitor log
        // lines.
        String id = placement.getRequestId();
        assertEquals(Set.of(id + " " + organic.getId(), id + " " + network.getId(), id + " " + sponsored.getId()),
                server.received("notify-click").stream()
                        .map(notify -> notify.params.get("response.id") + " " + notify.params.get("item.id")).collect(Collectors.toSet()));
        assertEquals(7, ShadowLog.getLogsForTag("MonitorManager").stream()
                .filter(log -> log.msg.equals("click: " + id)).count());
    }

    /** answer: what the listener returns, null for no listener; opens: whether the item's url is opened. */
    private void click(TBLPlacement placement, TBLItemModel item, Boolean answer, boolean opens) {
        listener.answer = answer;
        // A null answer means no listener reference is passed at all, so the helper decides by
        // itself.
        TBLNativeItemHelper.handleItemClick(app, placement, item, answer == null ? null : new WeakReference<>(listener),
                monitor, network, network.getRecommendationsHandler(), new Handler(Looper.getMainLooper()));
        // Click handling posts to the main looper, so it is drained before checking which activity
        // was started.
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(app).getNextStartedActivity();
        // getNextStartedActivity consumes the intent, so each call sees only the one its own click
        // started.
        assertEquals(opens ? item.getUrl() : null, opened == null ? null : opened.getDataString());
        if (opens) {
            assertEquals("org.example.browser", opened.getPackage());
        }
    }

    private TBLPlacement fetch(TBLNativeListener listener) throws Exception {
        // Three recommendations are requested because the click test indexes items 0 to 2.
        TBLNativeUnit unit = new TBLNativeUnit(fetcher, "P", "https://example.org/page",
                new TBLRequestData().setRecCount(3), listener);
        return NativeRecommendationsFetcherTest.fetch(unit).fetched.get(10, TimeUnit.SECONDS).getPlacementsMap().get("P");
    }

    private int pixels(String event) {
        // Pixel requests are told apart by their event parameter: "v" for visible and "c" for
        // click in these tests.
        return (int) server.received("/pixel").stream().filter(pixel -> event.equals(pixel.params.get("event"))).count();
    }

    private static void awaitMain(BooleanSupplier condition) throws InterruptedException {
        // Each poll drains the main looper first, because image callbacks are posted there and
        // would not otherwise run under Robolectric.
        NativeRecommendationsFetcherTest.await(() -> {
            ShadowLooper.idleMainLooper();
            return condition.getAsBoolean();
        });
    }

    static final class Listener implements TBLNativeListener {
        Boolean answer;
        Uri failed;

        @Override
        public boolean onItemClick(String placementName, String itemId, String clickUrl, boolean isOrganic, String customData) {
            // Returns the preset answer. click() hands this listener over only when answer is not
            // null.
            return answer;
        }

        @Override
        public void onImageLoadFailed(Uri uri, Exception exception) {
            // Keeps only the latest failed Uri, which tests read after waiting for it to change.
            failed = uri;
        }
    }
}
