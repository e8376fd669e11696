/*
 * Checks how one fixed JSON answer is turned into item models: a placement "P" with a network item
 * and an organic item. Each test parses that answer afresh through item(), so the result reflects
 * whatever configure() applied last. Inside rawFieldsAreDroppedOrKeptAsConfigured the order of
 * steps matters: first the defaults, then the partial raw-data flag, then the full flag with the
 * partial one switched back off.
 */
package com.cyratra.android.tblnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.backup.ConfigReader;
import com.cyratra.android.Taboola;
import com.cyratra.android.global_components.advertisingid.TBLAdvertisingIdInfo;
import com.cyratra.android.global_components.monitor.MonitorManager;
import com.cyratra.android.global_components.network.TBLNetworkManager;
import session.SessionRecorder;

import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecommendationsParsingTest {
    /**
     * The first item has three pixels, two with event "i" and one with "c", so grouping and order
     * can both be checked. The second item has only an id and the origin "organic", which
     * exercises the false flag.
     */
    private static final String ANSWER = "{\"session\":\"s1\",\"P\":{\"id\":\"r1\",\"list\":["
            + "{\"id\":\"a\",\"url\":\"u\",\"origin\":\"network\",\"name\":\"n\",\"thumbnail\":\"t\",\"description\":\"d\","
            + "\"branding\":\"b\",\"type\":\"text\",\"custom_data\":{\"k\":\"v\"},\"pixels\":["
            + "{\"event\":\"i\",\"url\":\"u1\"},{\"event\":\"c\",\"url\":\"u2\"},{\"event\":\"i\",\"url\":\"u3\"}]},"
            + "{\"id\":\"b\",\"origin\":\"organic\"}]}}";

    @Before
    public void setUp() {
        Taboola.init(RuntimeEnvironment.getApplication());
    }

    /** Applies one setting the way the SDK does: through a fetcher made with that configuration. */
    private static void configure(String key, String value) {
        // The fetcher is not kept. Only the side effect of building it with this ConfigReader
        // matters, so that later item() calls parse under the new setting.
        new NativeRecommendationsFetcher(new TBLAdvertisingIdInfo(), new ConfigReader().setValue(key, value),
                new TBLNetworkManager(), new MonitorManager(), "pub", "key", new SessionRecorder());
    }

    private TBLItemModel item(int index, boolean overrideImageLoad) {
        // The fifth argument is overrideImageLoad, which decides whether thumbnail survives in the
        // extra data. The tests never examine the 300 or the null.
        TBLRecommendationsResponse response = new RecommendationsParsing.RecommendationsParser(
                "pub", "key", "host", 300, overrideImageLoad, null).parseResponse(ANSWER);
        assertEquals("s1", response.getSessionId());
        return response.getPlacementsMap().get("P").getItems().get(index).getItemModel();
    }

    @Test
    public void pixelsAreGroupedByEventAndModelKeepsItsFields() {
        TBLItemModel item = item(0, false);
        // u1 and u3 share event "i" and keep their response order, while u2 alone makes up the "c"
        // list.
        assertEquals(Arrays.asList("u1", "u3"), item.getTrackingPixelMap().get("i"));
        assertEquals(Arrays.asList("u2"), item.getTrackingPixelMap().get("c"));
        assertEquals("a", item.getId());
        assertEquals("u", item.getUrl());
        assertEquals("n", item.getName());
    }

    @Test
    public void audienceExchangeFlagIsTrueOnlyForNetworkOrigin() {
        // For the network item the flag is added after the existing custom_data entry, so the
        // pattern needs "k":"v" to come before isAudienceExchange.
        assertTrue(item(0, false).getExtraDataMap().get("custom_data").matches(".*\"k\":\"v\".*\"isAudienceExchange\":\"true\".*"));
        // An item that had no custom_data still gets one, holding only the false flag.
        assertEquals("{\"isAudienceExchange\":\"false\"}", item(1, false).getExtraDataMap().get("custom_data"));
    }

    @Test
    public void rawFieldsAreDroppedOrKeptAsConfigured() {
        Map<String, String> raw = item(0, false).getExtraDataMap();
        // By default these fields are removed from the extra data, while type stays.
        for (String dropped : new String[] {"origin", "url", "id", "pixels", "thumbnail", "description", "name", "branding"}) {
            assertFalse(dropped, raw.containsKey(dropped));
        }
        assertEquals("text", raw.get("type"));
        // With overrideImageLoad true, thumbnail is kept even under default settings.
        assertTrue(item(0, true).getExtraDataMap().containsKey("thumbnail"));

        configure("enabledRawDataResponse", "true");
        raw = item(0, false).getExtraDataMap();
        // With the partial raw-data flag on, display fields such as name and thumbnail come back,
        // but origin is still dropped.
        assertTrue(raw.containsKey("name") && raw.containsKey("thumbnail"));
        assertFalse(raw.containsKey("origin"));

        // The partial flag is switched off first so that the next check shows what
        // enableFullRawDataResponse keeps by itself: origin, pixels and branding as well.
        configure("enabledRawDataResponse", "false");
        configure("enableFullRawDataResponse", "true");
        raw = item(0, false).getExtraDataMap();
        assertTrue(raw.containsKey("origin") && raw.containsKey("pixels") && raw.containsKey("branding"));
    }
}
