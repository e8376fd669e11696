/*
 * Turns a recommendations JSON response into a TBLRecommendationsResponse. parseResponse walks the
 * top-level keys: a "session" key becomes the session id, and every other key is deserialized as a
 * placement, stamped with the parser's settings and wrapped item by item. An item hook registered
 * on the parser's Deserializer fills each item model with the same settings plus global native
 * configuration, groups its tracking pixels by event and adds an audience-exchange flag to
 * custom_data. It then removes the fields the configuration does not keep and copies the remaining
 * fields into a string map.
 */
package com.cyratra.android.tblnative;

import com.cyratra.android.Taboola;
import com.cyratra.android.listeners.TBLNativeListener;
import com.cyratra.android.utils.TBLLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import deserialization.Deserializer;
import deserialization.CustomDeserialization.ItemDeserializer;

public final class RecommendationsParsing {

    public static final int DEFAULT_INDEX = 0;

    public static final class RecommendationsParser {
        /**
         * Global native configuration, read once when the parser is built. Both the placement loop
         * and the item hook consult it for HTTP use and click and raw-data options.
         */
        private NativeConfig nativeGlobalEPs;

        private Deserializer deserializer = new Deserializer(true);
        private final String publisherName;
        private final String overrideBaseUrl;
        private final int clickIgnoreTimeMs;
        private TBLNativeListener listener;
        private final boolean overrideImageLoad;
        private final String apiKey;

        /**
         * All settings given here are copied onto every placement and item that this parser
         * produces. The listener is attached to each resulting TBLRecommendationItem.
         */
        public RecommendationsParser(String publisherName, String apiKey, String overrideBaseUrl, int clickIgnoreTimeMs, boolean overrideImageLoad, TBLNativeListener listener) {
            this.nativeGlobalEPs = Taboola.getTaboolaImpl().getNativeGlobalEPs();
            this.publisherName = publisherName;
            this.overrideBaseUrl = overrideBaseUrl;
            this.clickIgnoreTimeMs = clickIgnoreTimeMs;
            this.listener = listener;
            this.overrideImageLoad = overrideImageLoad;
            this.apiKey = apiKey;
        }

        public final TBLRecommendationsResponse parseResponse(String jsonStringResponse) {
            TBLLogger.debug("t", "response json : " + jsonStringResponse);
            TBLRecommendationsResponse tblRecommendationsResponse = new TBLRecommendationsResponse();
            HashMap<String, TBLPlacement> placementsMap = new HashMap<>();

            // Registers the item hook before any placement is deserialized, so item models created
            // during fromJson get their settings and extra data.
            deserializer.register(itemDeserializer);

            try {
                JSONObject recommendationsJSONObject = new JSONObject(jsonStringResponse);
                Iterator<String> placementsKeysIterator = recommendationsJSONObject.keys();

                while (placementsKeysIterator.hasNext()) {
                    String placementName = placementsKeysIterator.next();
                    // Each placement value is taken as a string and then deserialized from that
                    // string as a whole placement.
                    String placementJsonString = recommendationsJSONObject.getString(placementName);

                    // The match is case-insensitive, so "Session" is also treated as the session
                    // id rather than as a placement name.
                    if (placementName.equalsIgnoreCase("session")) {
                        tblRecommendationsResponse.setSessionId(placementJsonString);
                        continue;
                    }

                    TBLPlacement placement = (TBLPlacement) deserializer.fromJson(placementJsonString, TBLPlacement.class);
                    placement.setPublisherName(this.publisherName);
                    placement.setApikey(this.apiKey);
                    placement.setOverrideBaseUrl(this.overrideBaseUrl);
                    placement.setUseHttp(this.nativeGlobalEPs.shouldUseHttp());
                    ArrayList<TBLRecommendationItem> recommendationItemsList = new ArrayList<>();
                    // Each item model gets its own wrapper that links back to its placement and
                    // carries the listener. The list keeps the response order of the items.
                    for (TBLItemModel item : placement.getItemModels()) {
                        TBLRecommendationItem recommendationItem = new TBLRecommendationItem(item);
                        recommendationItem.setPlacement(placement);
                        recommendationItem.setTBLNativeListener(this.listener);
                        recommendationItemsList.add(recommendationItem);
                    }
                    placement.setRecommendationItems(recommendationItemsList);
                    placementsMap.put(placementName, placement);
                }
                // Reached only if every key parsed. On any exception the remaining keys are
                // skipped and no placements map is set by this call, although a session id read
                // earlier stays set.
                tblRecommendationsResponse.setPlacementsMap(placementsMap);
            } catch (Exception e) {
                TBLLogger.error("t", "TBLRecommendationsResponse - Failed to get value of specific key error message " + e.getLocalizedMessage());
            }

            // The response is returned even after a failure, so callers receive an object rather
            // than null.
            return tblRecommendationsResponse;
        }


        //region ItemDeserializer
        private final ItemDeserializer itemDeserializer = new ItemDeserializer() {
            // The hook casts the object it receives to TBLItemModel. It also changes
            // recommendationItemJSONObject in place, and the extra-data map is built from that
            // changed object.
            @Override
            public final void deserialize(JSONObject recommendationItemJSONObject, Object itemObject) {
                TBLItemModel item = (TBLItemModel) itemObject;
                item.setPublisherName(publisherName);
                item.setApiKey(apiKey);
                item.setOverrideImageLoad(overrideImageLoad);
                item.setOverrideBaseUrl(overrideBaseUrl);
                item.setUseHttp(nativeGlobalEPs.shouldUseHttp());
                item.setClickIgnoreTimeMs(clickIgnoreTimeMs);
                item.setShouldAllowNonOrganicClickOverride(nativeGlobalEPs.shouldAllowNonOrganicClickOverride());
                item.setForceClickOnPackage(nativeGlobalEPs.getForceClickOnPackage());

                try {
                    if (!recommendationItemJSONObject.isNull("pixels")) {
                        JSONArray pixelsJsonArr = recommendationItemJSONObject.getJSONArray("pixels");
                        // A failure inside the pixel loop is logged and leaves the tracking pixel
                        // map unset. The flag and extra-data steps below still run.
                        try {
                            HashMap<String, List<String>> pixelsMap = new HashMap<>();

                            for (int i = 0; i < pixelsJsonArr.length(); i++) {
                                JSONObject pixelJsonObject = pixelsJsonArr.getJSONObject(i);
                                final TBLTrackingPixel pixel = (TBLTrackingPixel) deserializer.fromJson(pixelJsonObject.toString(), TBLTrackingPixel.class);

                                // URLs are grouped by event. For example, pixels {event:"click",
                                // url:A} and {event:"click", url:B} give the map entry "click" →
                                // [A, B].
                                if (pixelsMap.containsKey(pixel.event)) {
                                    // add another URL to the list of the same event
                                    List<String> urls = pixelsMap.get(pixel.event);
                                    urls.add(pixel.url);
                                    pixelsMap.put(pixel.event, urls);
                                } else {
                                    pixelsMap.put(pixel.event, new ArrayList<String>() {{
                                        add(pixel.url);
                                    }});
                                }
                            }

                            item.setTrackingPixelMap(pixelsMap);
                        } catch (Exception e) {
                            TBLLogger.error("t", "TBRecommendationItem deserialize error: " + e.getLocalizedMessage());
                        }
                    }

                    // This must run before the removals below, because it reads "origin", which
                    // the first removal block deletes.
                    addAudienceExchangeFlag(recommendationItemJSONObject);

                    // Drop item fields that the global native configuration doesn't ask to keep
                    if(!nativeGlobalEPs.isEnableFullRawDataResponse()) {
                        HashSet<String> delKeys = new HashSet<String>();
                        delKeys.add("origin");
                        delKeys.add("url");
                        delKeys.add("id");
                        delKeys.add("pixels");
                        for(String key: delKeys) {
                            recommendationItemJSONObject.remove(key);
                        }
                    }
                    // This block runs only when both raw-data options are off. For example, with
                    // both options off and overrideImageLoad true, description, name and branding
                    // are removed but thumbnail is kept for the host's own image loading.
                    if(!(nativeGlobalEPs.isEnabledRawDataResponse() || nativeGlobalEPs.isEnableFullRawDataResponse())) {
                        HashSet<String> delKeys = new HashSet<String>();
                        if(!overrideImageLoad) {
                            delKeys.add("thumbnail");
                        }
                        delKeys.add("description");
                        delKeys.add("name");
                        delKeys.add("branding");
                        for(String key: delKeys) {
                            recommendationItemJSONObject.remove(key);
                        }
                    }


                    // Every key still present is stored as a string. The custom_data object is
                    // stored as its JSON text, for example {"isAudienceExchange":"true"}.
                    HashMap<String, String> extraDataMap = new HashMap<>();

                    Iterator<String> iterator = recommendationItemJSONObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = recommendationItemJSONObject.getString(key);
                        if (value == null) {
                            TBLLogger.debug("t", "Deserialize: Value is null.");
                            continue;
                        }

                        extraDataMap.put(key, value);
                    }
                    item.setExtraDataMap(extraDataMap);
                } catch (Exception e) {
                    TBLLogger.debug("t", "Failed to get value of specific key error message " + e.getLocalizedMessage());
                }
            }

            // Adds isAudienceExchange to the item's custom_data object, creating that object when
            // it is absent. An existing custom_data object is modified in place.
            private void addAudienceExchangeFlag(final JSONObject recommendationItemJSONObject) {
                try {
                    boolean isAudienceExchange = false;
                    if (recommendationItemJSONObject.has("origin")) {
                        // The comparison is case-sensitive. Only an origin of exactly "network"
                        // gives true, and a missing origin gives false.
                        isAudienceExchange = recommendationItemJSONObject.getString("origin").equals("network");
                    }
                    JSONObject customDataJson = new JSONObject();
                    if (recommendationItemJSONObject.has("custom_data")) {
                        customDataJson = recommendationItemJSONObject.getJSONObject("custom_data");
                    }
                    // The flag is stored as the string "true" or "false", not as a JSON boolean.
                    customDataJson.put("isAudienceExchange", String.valueOf(isAudienceExchange));
                    recommendationItemJSONObject.put("custom_data", customDataJson);
                } catch (Exception e) {
                    TBLLogger.errorWithException("t", String.format("Failed to add audienceExchangeFlag, probably jsonObject attribute holds non JSONObject fields, received message %s", e.getLocalizedMessage()), e);
                }
            }
        };
        //endregion
    }

}
