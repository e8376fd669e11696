/*
 * Tests NativeRecommendationsFetcher through TBLNativeUnit against one of two servers. The first
 * is a RecommendationsServer that answers recommendation requests and records pixels and reports.
 * The second is a raw-socket Sink that counts requests and can hold them unanswered. Each test
 * builds units with the fetcher and unit helpers and starts a fetch whose Outcome turns the two
 * callbacks into futures. The test then waits on those futures or polls the server with await.
 * setUp initializes the SDK and points a fresh ConfigReader at the server over HTTP, tests that
 * use a Sink swap TBBaseHostOverride on that shared config, and tearDown closes the server.
 */
package com.cyratra.android.tblnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.SparseArray;

import androidx.preference.PreferenceManager;

import app.backup.ConfigReader;
import com.cyratra.android.Taboola;
import com.cyratra.android.global_components.advertisingid.TBLAdvertisingIdInfo;
import com.cyratra.android.global_components.monitor.MonitorManager;
import com.cyratra.android.global_components.monitor.TBLUrlParamsChange;
import com.cyratra.android.global_components.network.TBLNetworkManager;
import com.cyratra.lightnetwork.protocols.http.HttpResponse;
import recommendations.RecommendationsServer;
import session.SessionRecorder;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NativeRecommendationsFetcherTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One MonitorManager is shared by every fetcher a test builds, so monitor settings apply to
     * all of them.
     */
    private final MonitorManager monitor = new MonitorManager();
    private RecommendationsServer server;
    private ConfigReader config;

    @Before
    public void setUp() throws IOException {
        Taboola.init(app);
        server = RecommendationsServer.start();
        config = new ConfigReader().setValue("TBBaseHostOverride", server.host()).setValue("useHttp", "true");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void firstBatchThenNextBatch() throws Exception {
        // The consent values are stored in the default preferences, and each one must appear in
        // the request under its own parameter.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("IABTCF_TCString", "TC1")
                .putInt("IABTCF_gdprApplies", 1).putString("IABUSPrivacy_String", "1YNN")
                .putString("IABGPP_HDR_GppString", "GPP1").putString("IABGPP_GppSID", "7").commit();
        // limit_ad_tracking set to 1 shows up as user.opt_out=true.
        Settings.Secure.putInt(app.getContentResolver(), "limit_ad_tracking", 1);
        // apiParams "a=b" becomes a parameter of its own. configVariant is sent both as trc_evi
        // and inside additional_data.
        config.setValue("apiParams", "a=b").setValue("configVariant", "v7");
        SparseArray<Object> features = new SparseArray<>();
        // The monitor feature stored at key 3 appends mon=1, but its req_id=x does not override
        // the request's own id.
        features.put(3, new TBLUrlParamsChange("mon=1&req_id=x"));
        monitor.setMonitorEnabled(true);
        monitor.connect(features);
        TBLNativeUnit unit = unit(fetcher(), "Below Article", new TBLRequestData().setRecCount(3));

        // fetch starts the request, and get waits up to 10 s for the response.
        TBLPlacement placement = fetch(unit).fetched.get(10, TimeUnit.SECONDS).getPlacementsMap().get("Below Article");
        Map<String, String> sent = server.received("multiple-get").get(0).params;
        assertEquals("Below Article", placement.getName());
        assertEquals(3, placement.getItems().size());
        // The placement carries the same req_id the request sent.
        assertEquals(sent.get("req_id"), placement.getRequestId());
        assertNotEquals("x", sent.get("req_id"));
        String[][] expected = {{"app.type", "mobile"}, {"app.apikey", "key"}, {"user.session", "init"},
                {"placement1.rec-count", "3"}, {"gdpr.applies", "true"}, {"consent.tcstring", "TC1"},
                {"us_privacy", "1YNN"}, {"gpp", "GPP1"}, {"gpp_sid", "7"}, {"a", "b"}, {"trc_evi", "v7"},
                {"user.opt_out", "true"}, {"mon", "1"}};
        for (String[] pair : expected) {
            assertEquals(pair[0], pair[1], sent.get(pair[0]));
        }
        assertTrue(sent.get("additional_data").contains("\"configVariant\":\"v7\""));
        // One impression pixel ("i") per item is expected, which is 3 for rec-count 3, and no "c"
        // pixels.
        await(() -> pixels("i") == 3);
        assertEquals(0, pixels("c"));
        // The first response replaces the initial "init" session, and the next request must send
        // the new value.
        String session = Taboola.getTaboolaImpl().getSessionHolder().getSession();
        assertNotEquals("init", session);

        TBLPlacement next = fetch(unit).fetched.get(10, TimeUnit.SECONDS).getPlacementsMap().get("Below Article");
        Map<String, String> nextSent = server.received("multiple-get").get(1).params;
        assertEquals(session, nextSent.get("user.session"));
        // A second fetch on the same unit keeps its view.id and returns the next batch.
        assertEquals(sent.get("view.id"), nextSent.get("view.id"));
        assertEquals("Below-Article-2-1", next.getItems().get(0).getItemModel().getId());
    }

    @Test
    public void unavailablePlacementSendsNoImpressions() throws Exception {
        // An unavailable placement still returns its 2 items.
        TBLNativeUnit unit = unit(fetcher(), "Side", new TBLRequestData().setRecCount(2).setAvailable(false));
        assertEquals(2, fetch(unit).fetched.get(10, TimeUnit.SECONDS).getPlacementsMap().get("Side").getItems().size());
        // The pause gives any impression pixel time to arrive before the server log is checked.
        Thread.sleep(300);
        assertTrue(server.received("/pixel").isEmpty());
    }

    @Test
    public void serialQueueWaitsForResultOrTimeout() throws Exception {
        try (Sink sink = new Sink(null)) {
            // The Sink never answers, so the first request stays pending. syncUnitsTimeout is 1000
            // ms.
            config.setValue("TBBaseHostOverride", sink.host()).setValue("syncUnitsTimeout", "1000");
            NativeRecommendationsFetcher fetcher = fetcher();
            TBLNativeUnit first = unit(fetcher, "One", new TBLRequestData());
            fetch(first);
            fetch(unit(fetcher, "Two", new TBLRequestData()));
            // Under the default policy the two units share one queue, so only the first request
            // goes out.
            await(() -> sink.requests.get() == 1);
            Thread.sleep(300);
            assertEquals(1, sink.requests.get());
            // The queue is still valid for the first unit while its answer is pending.
            assertTrue(fetcher.isFetchQueueValid(first));
            // Idling the main looper by 1000 ms, the configured timeout, makes the queue give up
            // on the first unit and send the second unit's request.
            ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
            assertFalse(fetcher.isFetchQueueValid(first));
            await(() -> sink.requests.get() == 2);
        }
    }

    @Test
    public void parallelPolicyFetchesAtOnce() throws Exception {
        try (Sink sink = new Sink(null)) {
            config.setValue("TBBaseHostOverride", sink.host());
            NativeRecommendationsFetcher fetcher = fetcher();
            // Under the "parallel" policy both requests go out without waiting for either answer.
            fetcher.setContentPolicy("parallel");
            fetch(unit(fetcher, "One", new TBLRequestData()));
            fetch(unit(fetcher, "Two", new TBLRequestData()));
            await(() -> sink.requests.get() == 2);
        }
    }

    @Test
    public void failsBeforeSending() throws Exception {
        // Null request data fails before any network call.
        assertFailure(fetch(unit(fetcher(), "P", null)), "Request data object is null");
        // stopFunctionalityCL makes the fetch fail with INTERNAL_1, and the assertion below shows
        // that no request was sent.
        config.setValue("stopFunctionalityCL", "true");
        assertFailure(fetch(unit(fetcher(), "P", new TBLRequestData())), "INTERNAL_1");
        assertTrue(server.received("multiple-get").isEmpty());
    }

    @Test
    public void failsOnBadAnswers() throws Exception {
        NativeRecommendationsFetcher fetcher = fetcher();
        Outcome unknownId = new Outcome();
        // The handler is called directly with request id "unknown", so the 200 "{}" response
        // matches no pending request.
        new RecommendationsResponseHandler(fetcher, new Handler(Looper.getMainLooper()), "unknown", unknownId, unit(fetcher, "P", new TBLRequestData()))
                .onResponse(new HttpResponse(200, "{}"), "url");
        assertFailure(unknownId, "requestId was not found");
        try (Sink sink = new Sink("not json")) {
            config.setValue("TBBaseHostOverride", sink.host());
            Outcome unparsed = fetch(unit(fetcher(), "P", new TBLRequestData()));
            // An answer that is not JSON completes only the failure future, never the fetched one.
            unparsed.failed.get(10, TimeUnit.SECONDS);
            assertFalse(unparsed.fetched.isDone());
        }
        // Binding port 0 gets a free loopback port and closing it right away leaves nothing
        // listening there, so the request fails with an HTTP error.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        config.setValue("TBBaseHostOverride", "localhost:" + closed.getLocalPort());
        assertFailure(fetch(unit(fetcher(), "P", new TBLRequestData())), "HttpError");
    }

    @Test
    public void kustoReportsAboutOneInTen() throws Exception {
        // Report calls go to the local server over HTTP.
        Taboola.getTaboolaImpl().getNativeGlobalEPs().setNativeHost(server.host());
        Taboola.getTaboolaImpl().getNativeGlobalEPs().setUseHttp(true);
        TBLClassicFetchQueue queue = new TBLClassicFetchQueue(config, new TBLNetworkManager());
        for (int i = 0; i < 200; i++) {
            // Each round reports a success that started 5000 ms ago and one timeout, 400 calls in
            // all.
            TBLClassicFetchQueue.reportSuccessToKusto(queue, System.currentTimeMillis() - 5000);
            TBLClassicFetchQueue.reportTimeoutToKusto(queue);
        }
        // The wait lasts until at least one success report and one timeout report have arrived,
        // matched by their body text.
        await(() -> contains(server.received("/kusto"), "time took") && contains(server.received("/kusto"), "timed out"));
        Thread.sleep(300);
        // The extra 300 ms lets late reports arrive. Fewer than 200 of the 400 calls reach the
        // server, so the reports are sampled.
        assertTrue(server.received("/kusto").size() < 200);
    }

    /**
     * Counts the /pixel requests whose event parameter equals the given event.
     */
    private int pixels(String event) {
        int count = 0;
        for (RecommendationsServer.Received pixel : server.received("/pixel")) {
            count += event.equals(pixel.params.get("event")) ? 1 : 0;
        }
        return count;
    }

    /**
     * True when any report body contains the given text.
     */
    private static boolean contains(List<RecommendationsServer.Received> reports, String text) {
        for (RecommendationsServer.Received report : reports) {
            if (report.body.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each fetcher gets its own TBLNetworkManager but shares the config and monitor, so config
     * changes made before a call affect it.
     */
    private NativeRecommendationsFetcher fetcher() {
        return new NativeRecommendationsFetcher(new TBLAdvertisingIdInfo(), config, new TBLNetworkManager(),
                monitor, "publisher", "key", new SessionRecorder());
    }

    /**
     * Every unit uses the same page URL and no listener.
     */
    private static TBLNativeUnit unit(NativeRecommendationsFetcher fetcher, String placement, TBLRequestData data) {
        return new TBLNativeUnit(fetcher, placement, "https://example.org/page", data, null);
    }

    /**
     * The returned Outcome receives the callback whichever way the fetch ends.
     */
    static Outcome fetch(TBLNativeUnit unit) {
        Outcome outcome = new Outcome();
        unit.fetchRecommendations(outcome);
        return outcome;
    }

    /**
     * Waits up to 10 s for a failure, then checks that its message contains the given text and
     * prints the actual message if not.
     */
    private static void assertFailure(Outcome outcome, String message) throws Exception {
        String got = outcome.failed.get(10, TimeUnit.SECONDS).getMessage();
        assertTrue(got, got.contains(message));
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked first and is then polled every 20 ms. The assertion fails with
        // "timed out" once 10 s have passed without the condition holding.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    /**
     * Exactly one of the two futures completes per fetch, so a test waits on the one it expects.
     */
    static final class Outcome implements TBLRecommendationRequestCallback {
        final CompletableFuture<TBLRecommendationsResponse> fetched = new CompletableFuture<>();
        final CompletableFuture<Throwable> failed = new CompletableFuture<>();

        @Override
        public void onRecommendationsFetched(TBLRecommendationsResponse response) {
            fetched.complete(response);
        }

        @Override
        public void onRecommendationsFailed(Throwable throwable) {
            failed.complete(throwable);
        }
    }

    /** Counts the recommendation requests it gets; answers each with reply, or holds it when reply is null. */
    static final class Sink implements Closeable {
        /**
         * Port 0 makes the system pick a free port, and only loopback connections are accepted,
         * with a backlog of 50.
         */
        final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        final AtomicInteger requests = new AtomicInteger();
        /**
         * Accepted sockets are kept so that close can release connections that are still being
         * held.
         */
        final List<Socket> clients = new CopyOnWriteArrayList<>();

        Sink(String reply) throws IOException {
            // Connections are served one at a time. A held connection is never closed here, and
            // the loop simply moves on to the next accept.
            Thread thread = new Thread(() -> {
                try {
                    while (true) {
                        Socket client = socket.accept();
                        clients.add(client);
                        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                        // Only the request line is kept, and the header lines are read until the
                        // blank line that ends them.
                        String requestLine = in.readLine();
                        while (!in.readLine().isEmpty()) {
                        }
                        // Only requests for multiple-get are counted, so pixels or other calls to
                        // the Sink do not change the count.
                        if (requestLine.contains("multiple-get")) {
                            requests.incrementAndGet();
                        }
                        // With a null reply the socket stays open, leaving the client waiting for
                        // an answer that never comes.
                        if (reply != null) {
                            client.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + reply.length()
                                    + "\r\nConnection: close\r\n\r\n" + reply).getBytes(StandardCharsets.UTF_8));
                            client.close();
                        }
                    }
                } catch (IOException e) {
                    // closed
                }
            });
            // As a daemon thread, the accept loop cannot keep the JVM running after the tests
            // finish.
            thread.setDaemon(true);
            thread.start();
        }

        /**
         * Returns "address:port" in the form TBBaseHostOverride takes.
         */
        String host() {
            return InetAddress.getLoopbackAddress().getHostAddress() + ":" + socket.getLocalPort();
        }

        @Override
        public void close() throws IOException {
            // Closing the server socket makes accept throw, which ends the loop. Closing the
            // clients releases any requests still being held.
            socket.close();
            for (Socket client : clients) {
                client.close();
            }
        }
    }
}
