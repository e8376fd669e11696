/*
 * Builds and sends recommendation requests for native units and turns the JSON replies into
 * responses for the caller. fetchRecommendations reads per-unit state from a
 * UnitRequestHolderRegistry, then either assembles a new first-batch request with consent,
 * privacy, app and SDK details, or reuses the request stored for the unit to fetch the next batch.
 * Both paths wait for the advertising-id lookup, which calls a NextBatchCallback built from the
 * same arguments fetchContent takes. fetchContent adds API params, tags the request with a fresh
 * UUID recorded in the unit's holder and sends it with a RecommendationsResponseHandler.
 * handleResponse finds the request by that UUID, parses the reply and reports to the unit's
 * callback; a unit whose holder lacks request data gets a failure callback instead of a request.
 */
package com.cyratra.android.tblnative;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import appcontext.TaboolaContextHolder;
import com.cyratra.android.Taboola;
import com.cyratra.android.annotations.TBL_FETCH_CONTENT_POLICY;
import com.cyratra.android.global_components.advertisingid.TBLAdvertisingIdInfo;
import com.cyratra.android.global_components.monitor.MonitorManager;
import com.cyratra.android.global_components.monitor.TBLUrlParamsChange;
import com.cyratra.android.global_components.network.TBLNetworkManager;
import com.cyratra.android.global_components.network.handlers.TBLRecommendationsHandler;
import com.cyratra.android.listeners.TBLNativeListener;
import com.cyratra.android.utils.CcpaUtils;
import com.cyratra.android.utils.ConsentUtils;
import com.cyratra.android.utils.GppUtils;
import com.cyratra.android.utils.TBLLogger;
import com.cyratra.android.utils.TBLSdkDetailsHelper;

import app.backup.LauncherBackup;
import app.backup.ConfigReader;
import session.SessionRecorder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class NativeRecommendationsFetcher {
    /**
     * Settings source read in the constructor to override native config values, and in
     * fetchRecommendations for the config variant.
     */
    final ConfigReader settings;
    final TBLAdvertisingIdInfo advertisingIdInfo;
    final MonitorManager monitor;
    final TBLNetworkManager networkManager;
    final String logTag = NativeRecommendationsFetcher.class.getSimpleName();
    /**
     * Read once at construction; if it is null, fetchRecommendations logs and returns without
     * building a request.
     */
    final Context appContext = TaboolaContextHolder.getInstance().getApplicationContext();
    /**
     * Host, key, HTTP, raw-data and API-param settings used when sending and parsing; the
     * constructor overwrites them from settings, and fetchContent writes the opt-out flag into its
     * API params.
     */
    final NativeConfig nativeConfig;

    private final TBLRecommendationsHandler recommendationsHandler;
    private final String publisherName;
    private final String apiKey;
    private TBLClassicFetchQueue fetchQueue;
    private SessionRecorder sessionRecorder;

    /**
     * Passed to the response parser as its limit; defaults to 300 and can be changed with
     * setFetchLimit.
     */
    private int fetchLimit = 300;
    /**
     * Per-unit state keyed by unit, shared by every fetch path and emptied by clearAll.
     */
    private UnitRequestHolderRegistry requestHolders;

    public NativeRecommendationsFetcher(@NonNull TBLAdvertisingIdInfo aidInfo,
                                        @NonNull ConfigReader configReader,
                                        @NonNull TBLNetworkManager tblNetworkManager,
                                        @NonNull MonitorManager monitor,
                                        @NonNull String publisherName,
                                        @NonNull String apiKey,
                                        @NonNull SessionRecorder sessionRecorder) {

        this.advertisingIdInfo = aidInfo;
        this.nativeConfig = Taboola.getTaboolaImpl().getNativeGlobalEPs();

        this.settings = configReader;
        this.networkManager = tblNetworkManager;
        this.recommendationsHandler = tblNetworkManager.getRecommendationsHandler();
        this.monitor = monitor;
        this.fetchQueue = new TBLClassicFetchQueue(configReader, networkManager);
        this.publisherName = publisherName;
        this.apiKey = apiKey;
        this.requestHolders = new UnitRequestHolderRegistry();
        this.sessionRecorder = sessionRecorder;

        // Each setting read below falls back to the config's current value, so a key absent from
        // settings leaves that field unchanged.
        nativeConfig.setAllowNonOrganicClickOverride(settings.getBoolean(null, "allowNonOrganicClickOverride", nativeConfig.shouldAllowNonOrganicClickOverride()));
        nativeConfig.setAllowNetworkClickOverride(settings.getBoolean(null, LauncherBackup.getPropertyName(30), nativeConfig.shouldAllowNetworkClickOverride()));
        nativeConfig.setEnabledRawDataResponse(settings.getBoolean(null, "enabledRawDataResponse", nativeConfig.isEnabledRawDataResponse()));
        nativeConfig.setEnableFullRawDataResponse(settings.getBoolean(null, "enableFullRawDataResponse", nativeConfig.isEnableFullRawDataResponse()));
        nativeConfig.setUseHttp(settings.getBoolean(null, "useHttp", nativeConfig.shouldUseHttp()));
        nativeConfig.setForceClickOnPackage(settings.getString(null, LauncherBackup.getPropertyName(9), nativeConfig.getForceClickOnPackage()));
        nativeConfig.setUseNativeKey(settings.getBoolean(null, LauncherBackup.getPropertyName(8), nativeConfig.useNativeKey()));
        nativeConfig.setNativeHost(settings.getString(null, LauncherBackup.getPropertyName(10), nativeConfig.getNativeHost()));
        // apiParams is read as one string and parsed by NativeConfig.parseApiParams; a null or
        // empty string leaves the config's API params as they are.
        String apiParams = settings.getString(null, "apiParams", null);

        if (!TextUtils.isEmpty(apiParams)) {
            final HashMap<String, String> srcParams = NativeConfig.parseApiParams(apiParams);
            // The parsed entries are copied into a new HashMap before being stored, so the config
            // holds a map separate from the one the parser returned.
            HashMap<String, String> paramsClone = new HashMap<>();
            paramsClone.putAll(srcParams);
            nativeConfig.setApiParams(paramsClone);
        }

        // Read last; the value is later passed into the SDK details JSON built for each
        // first-batch request.
        nativeConfig.setEnforceKillSwitch(settings.getBoolean(null, LauncherBackup.getPropertyName(20), nativeConfig.isEnforceKillSwitch()));
    }

    /**
     * Sets the queue result callback of the unit and schedules its timeout, then performs the first batch
     * request, or the next batch request once a first batch request was made for the unit.
     */
    public final void fetchRecommendations(@Nullable final FetchResultCallback callback,
                                           @NonNull final TBLNativeUnit tblNativeUnit,
                                           @NonNull final String url,
                                           @Nullable final String originUrl,
                                           @NonNull final String articleId,
                                           @NonNull final Handler handler) {

        // The queue result callback is set first, so the timeout and any failure reported below go
        // to this callback; if the unit has no holder, the callback is dropped and no timeout is
        // posted.
        requestHolders.setFetchOnQueueResultCallback(tblNativeUnit, callback);

        final UnitRequestHolder callbackHolder = requestHolders.getHolder(tblNativeUnit);

        if (callbackHolder != null) {
            // The same Runnable is posted on every call. It only reports if the queue callback is
            // still set, so a result that already arrived makes a late timeout a no-op. A timeout
            // still pending from an earlier fetch is removed first, so it can't end this one early.
            handler.removeCallbacks(callbackHolder.getTimeoutRunnable());
            handler.postDelayed(callbackHolder.getTimeoutRunnable(), fetchQueue.getFetchTimeout());
        }
        final UnitRequestHolder tblNativeUnitRequestHolder = requestHolders.getHolder(tblNativeUnit);

        // A holder without request data fails through its wrapper fetch callback, so the queue
        // callback receives the failure code and the caller's callback a throwable; a unit with no
        // holder at all passes this check.
        if (tblNativeUnitRequestHolder != null && !requestHolders.isRequestDataValid(tblNativeUnit)) {
            // no request data was set for this unit
            requestHolders.sendFailureCallbackDueToNoRequestData(tblNativeUnit);
            return;
        }

        // Checked after the timeout is posted, so returning here still lets the timeout report to
        // the queue callback later.
        if (TextUtils.isEmpty(publisherName) || appContext == null) {
            TBLLogger.d(logTag, "Unable to fetchRecommendations, publisher name" +
                    " or application context is null");
            return;
        }

        // Request data asking for the first batch only forces the first-batch path on every call.
        // Otherwise the next-batch path is taken only once the holder has the first-batch flag
        // plus a stored request and placement request. Example: after one completed first-batch
        // build, a second call without that option goes to the else branch and reuses the stored
        // request.
        boolean isOnlyInitialRequest = tblNativeUnitRequestHolder != null &&
                tblNativeUnitRequestHolder.getRequestData() != null
                && tblNativeUnitRequestHolder.getRequestData().isShouldExecuteFirstBatchOnly();

        if (isOnlyInitialRequest || !requestHolders.shouldPerformNextBatchRequest(tblNativeUnit)) {

            // Sets the first-batch flag before the request is built; the holder logs a warning
            // when the flag was already set.
            requestHolders.markFirstFetchExecuted(tblNativeUnit);

            final UnitRequestHolder wrapperCallbackHolder = requestHolders.getHolder(tblNativeUnit);
            if (wrapperCallbackHolder != null) {
                TBLRequestData requestData = wrapperCallbackHolder.getRequestData();
                final TBLRecommendationRequestCallback responseCallback = wrapperCallbackHolder.getFetchCallback();

                // A new placement request for this article with the default count; it gets the
                // same request data as the outer request.
                final TBLPlacementRequest tblPlacementRequest = new TBLPlacementRequest(articleId, Constants.DEFAULT_COUNT);
                tblPlacementRequest.setRequestData(requestData);

                final TBLRecommendationsRequest request = new TBLRecommendationsRequest(url, originUrl);
                request.setRequestData(requestData);
                // The current user session and this fetcher's API key go on every first-batch
                // request; the next-batch path refreshes the session too.
                request.setUserSession(Taboola.getTaboolaImpl().getSessionHolder().getSession());
                request.setAppType("mobile");
                request.setApiKey(apiKey);

                // append only reaches the request when a consent value is found below. With TCF v2
                // it becomes the GDPR-applies flag and the TC string is sent under
                // consent.tcstring; otherwise a present CMP flag selects the daisy bit under
                // consent.daisybit.
                boolean append = true;
                String consentValue = null;
                String consentKey = null;
                if (ConsentUtils.isTcfV2Available(appContext)) {
                    // IAB compliant
                    append = ConsentUtils.isSubjectToGdprTcfV2(appContext);
                    consentValue = ConsentUtils.getTcString(appContext);
                    consentKey = "consent.tcstring";
                } else {
                    // The CMP flag is read from the default shared preferences; any exception
                    // while reading is logged and treated as no CMP, leaving no consent value.
                    boolean cmpPresent;
                    try {
                        cmpPresent = PreferenceManager.getDefaultSharedPreferences(appContext)
                                .getBoolean("IABConsent_CMPPresent", false);
                    } catch (Exception e) {
                        TBLLogger.e("h", e.getMessage(), e);
                        cmpPresent = false;
                    }
                    if (cmpPresent) {
                        // IAB consent signalled by a present CMP
                        append = ConsentUtils.isSubjectToGdpr(appContext);
                        consentValue = ConsentUtils.getDaisyBit(appContext);
                        consentKey = "consent.daisybit";
                    }
                }

                // GDPR fields are added only when a consent value was found, so with neither TCF
                // v2 nor a CMP the request carries no GDPR fields.
                if (!TextUtils.isEmpty(Boolean.toString(append)) && !TextUtils.isEmpty(consentValue)) {
                    request.setIABSubjectToGdpr(Boolean.toString(append));
                    request.setIABDaisyBit(consentKey, consentValue);
                    TBLLogger.d("r", String.format("GDPRInfo | gdpr.applies=%s, %s=%s",
                            Boolean.toString(append), consentKey, consentValue));
                }

                // CCPA and GPP values are added only when non-empty; the GPP section id is set
                // whenever the GPP string is, even if the id itself is empty.
                String ccpaPrivacyStringValue = CcpaUtils.getCcpaPrivacyString(appContext);
                if (!TextUtils.isEmpty(ccpaPrivacyStringValue)) {
                    request.setCcpaPrivacyString(ccpaPrivacyStringValue);
                }

                String gppString = GppUtils.getGppString(appContext);
                String gppSid = GppUtils.getGppSid(appContext);

                if (!TextUtils.isEmpty(gppString)) {
                    request.setGppString(gppString);
                    request.setGppSidString(gppSid);
                }

                String appName = TBLSdkDetailsHelper.getApplicationName(appContext);
                request.setAppName(appName);

                // A view id is made from the current time in milliseconds only when the request
                // has none.
                if (TextUtils.isEmpty(request.getViewId())) {
                    request.setViewId(String.valueOf(System.currentTimeMillis()));
                }

                // The SDK details JSON includes the kill-switch enforcement flag from the config.
                // A non-empty config variant is added inside its sdkd object and as the trc_evi
                // API param; if sdkd is missing, the JSONException skips both, and the details are
                // still attached without the variant.
                JSONObject sdkDetailsObject = TBLSdkDetailsHelper.createSdkDetailsJSON(appContext, null, "Taboola Android SDK - API", nativeConfig.isEnforceKillSwitch(), null);
                try {
                    String configVariant = settings.getConfigVariant();
                    if (!TextUtils.isEmpty(configVariant)) {
                        sdkDetailsObject.getJSONObject("sdkd").put("configVariant", configVariant);
                        request.putApiParam("trc_evi", configVariant);
                    }
                } catch (JSONException e) {
                    TBLLogger.w("r","Failed to add configVariant to additional data, Error message: " + e.getLocalizedMessage());
                }
                request.setAdditionalData(sdkDetailsObject.toString());

                // The placement is registered with the holder's wrapper callback, so results pass
                // through the queue reporting before reaching the caller's callback.
                request.addPlacementRequest(tblPlacementRequest, responseCallback);

                //Preparing RequestHolder for next batch request
                wrapperCallbackHolder.setRecommendationsRequest(request);
                // Storing both the request and the placement request is what lets
                // isReadyForNextBatch return true on the next call.
                wrapperCallbackHolder.setPlacementRequest(tblPlacementRequest);
                requestHolders.putHolder(tblNativeUnit, wrapperCallbackHolder);

                // nextInt(100) yields 0 to 99, so values 0 through 5 start the background task on
                // about 6 in 100 first-batch fetches; it runs on its own thread and is not
                // awaited.
                if (new Random().nextInt(100) <= 5) {
                    new Thread(new KibanaSendTask(this, publisherName, apiKey)).start();
                }

                // The request is sent only after the advertising id lookup calls back into the
                // NextBatchCallback.
                advertisingIdInfo.fetchAdvertisingIdInfo(appContext, new NextBatchCallback(this, request,
                        responseCallback, tblNativeUnit, handler));
            }
        } else {
            TBLLogger.d(logTag, "Fetching next batch");

            final UnitRequestHolder wrapperCallbackHolder = requestHolders.getHolder(tblNativeUnit);

            if (wrapperCallbackHolder != null) {
                // Reuses the request object built by the first batch, so its params, consent
                // fields and view id carry over unchanged.
                final TBLRecommendationsRequest request = wrapperCallbackHolder.getRecommendationsRequest();
                final TBLPlacementRequest placementRequest = wrapperCallbackHolder.getPlacementRequest();
                final TBLRecommendationRequestCallback responseCallback = wrapperCallbackHolder.getFetchCallback();

                // The stored placement request's count is copied onto the first placement in the
                // stored request only when positive. For example, a count of 4 sets that placement
                // to 4, while 0 or less keeps its existing count.
                final int articlesCount = placementRequest.getRecCount();

                request.setUserSession(Taboola.getTaboolaImpl().getSessionHolder().getSession());

                if (articlesCount > 0) {
                    final TBLPlacementRequest currentOrgPlacementRequest = (TBLPlacementRequest)
                            request.getPlacementRequests().values().iterator().next();
                    currentOrgPlacementRequest.setRecCount(articlesCount);
                }

                advertisingIdInfo.fetchAdvertisingIdInfo(
                        appContext, new NextBatchCallback(this, request, responseCallback, tblNativeUnit, handler));
            }

        }

        requestHolders.putHolder(tblNativeUnit, tblNativeUnitRequestHolder);
    }


    /**
     * Sends one recommendations request unless the kill switch is on, in which case the response
     * callback gets an INTERNAL_1 failure and nothing is sent.
     */
    static void fetchContent(final NativeRecommendationsFetcher tblNativeRequestPerformer,
                             final TBLRecommendationsRequest request,
                             final TBLRecommendationRequestCallback responseCallback,
                             final TBLNativeUnit tblNativeUnit,
                             final Handler handler) {

        if (!Taboola.getTaboolaImpl().isKillSwitchEnabled(null)) {

            final NativeConfig nativeConfigInstance = tblNativeRequestPerformer.nativeConfig;

            // The config's API params get user.opt_out from the current advertising opt-out state
            // and are stored back with setApiParams; every param is then copied onto the request.
            Map<String, String> params = nativeConfigInstance.getApiParams();
            if (params == null) {
                params = new HashMap<>();
            }

            String optStatus = tblNativeRequestPerformer.advertisingIdInfo.isOptOut() ? "true" : "false";

            params.put("user.opt_out", optStatus);
            nativeConfigInstance.setApiParams(params);

            for (final String elementKey : params.keySet()) {
                request.putApiParam(elementKey, params.get(elementKey));
            }

            // Each send gets a fresh UUID, stored in the holder with the request and sent as
            // req_id, so handleResponse can match the reply to this request.
            final String requestUuid = UUID.randomUUID().toString();

            final UnitRequestHolder unitRequestHolder = tblNativeRequestPerformer.requestHolders.getHolder(tblNativeUnit);
            // If the unit's holder is gone, for example after clearAll, nothing is sent and the
            // callback is not notified.
            if (unitRequestHolder == null) {
                TBLLogger.d(tblNativeRequestPerformer.logTag, "fetchRecommendations tblRequestHolder for tblNativeUnit is null");
            } else {
                unitRequestHolder.addRequest(requestUuid, request);

                final Map<String, String> paramsMap = request.generateQueryParameters();
                final MonitorManager urlParametersChangeResMonitor = tblNativeRequestPerformer.monitor;

                // When the monitor is enabled and connected, its URL-param feature string is split
                // on & and then on =, and each pair is put into the generated params, replacing
                // same-named keys. Example: "a=1&b" adds a=1 and b with an empty value, while for
                // "k=v=w" only v is kept.
                if (urlParametersChangeResMonitor.isMonitorEnabled() && urlParametersChangeResMonitor.isMonitorConnected()) {
                    final TBLUrlParamsChange resAndScreenUrlParams = (TBLUrlParamsChange) urlParametersChangeResMonitor.getFeature(3);
                    if (resAndScreenUrlParams != null && !TextUtils.isEmpty(resAndScreenUrlParams.getParams())) {
                        String[] monitorParams = resAndScreenUrlParams.getParams().split("&");
                        for (String data : monitorParams) {
                            String[] keyAndValue = data.split("=");
                            paramsMap.put(keyAndValue[0], keyAndValue.length > 1 ? keyAndValue[1] : "");
                        }
                    }
                }

                // req_id is put last, so no monitor param can replace it.
                paramsMap.put("req_id", requestUuid);
                tblNativeRequestPerformer.recommendationsHandler.performRequest(nativeConfigInstance.getNativeHost(),
                        tblNativeRequestPerformer.publisherName,
                        paramsMap,
                        "recommendations.multiple-get",
                        new RecommendationsResponseHandler(tblNativeRequestPerformer, handler, requestUuid, responseCallback, tblNativeUnit));
            }
        } else {
            notifyFailure(responseCallback, new Throwable("INTERNAL_1"));
            TBLLogger.e(tblNativeRequestPerformer.logTag, "fetchContent | INTERNAL_1");
        }
    }

    /**
     * Returns the request's generated query params with the publisher name added under publisher.
     */
    static HashMap buildQueryParams(final NativeRecommendationsFetcher tblNativeRequestPerformer, final TBLRecommendationsRequest request) {
        HashMap<String, String> queryParams = request.generateQueryParameters();
        queryParams.put("publisher", tblNativeRequestPerformer.publisherName);
        return queryParams;
    }

    /**
     * A null callback means the failure is dropped without notice.
     */
    static void notifyFailure(final TBLRecommendationRequestCallback callback, @NonNull final Throwable throwable) {
        if (callback != null) {
            callback.onRecommendationsFailed(throwable);
        }
    }


    /**
     * The matched request entry is removed before parsing, so a second reply with the same id
     * fails with requestId was not found.
     */
    static void handleResponse(
            @NonNull final NativeRecommendationsFetcher tblNativeRequestPerformer,
            @NonNull final String responseString,
            @NonNull final String reqId,
            @NonNull final TBLRecommendationRequestCallback externalResponseCallback,
            @NonNull final TBLNativeUnit tblNativeUnit,
            @NonNull final Handler handler) {

        final UnitRequestHolder callbackHolder = tblNativeRequestPerformer.requestHolders.getHolder(tblNativeUnit);
        // A unit cleared before the reply arrives is only logged, and the callback gets no result.
        if (callbackHolder == null) {
            TBLLogger.d(tblNativeRequestPerformer.logTag, "onSuccessfulResponse tblRequestHolder for tblNativeUnit is null");
            return;
        }

        final TBLRecommendationsRequest request = callbackHolder.getRequest(reqId);

        if (request != null) {
            callbackHolder.removeRequest(reqId);

            TBLRecommendationsResponse recommendationsResponse;
            try {
                // Parsing uses the fetcher's publisher, key, host, fetch limit and native-key flag
                // plus the unit's current listener; any exception is logged and reported as a
                // deserialize failure.
                recommendationsResponse = new RecommendationsParsing.RecommendationsParser(
                        tblNativeRequestPerformer.publisherName, tblNativeRequestPerformer.apiKey,
                        tblNativeRequestPerformer.nativeConfig.getNativeHost(), tblNativeRequestPerformer.fetchLimit,
                        tblNativeRequestPerformer.nativeConfig.useNativeKey(), callbackHolder.getNativeListener())
                        .parseResponse(responseString);
            } catch (Exception e) {
                TBLLogger.e("t", e.getMessage(), e);
                recommendationsResponse = null;
            }

            if (recommendationsResponse != null) {

                for (final Map.Entry<String, TBLPlacement> entry : recommendationsResponse.getPlacementsMap().entrySet()) {
                    TBLPlacement tblPlacement = entry.getValue();
                    // Each returned placement is matched to the request's placement by name; an
                    // unknown name falls back to the first placement request.
                    TBLPlacementRequest orgPlacement = request.getPlacementRequests().get(entry.getKey());

                    if (orgPlacement == null) {
                        orgPlacement = (TBLPlacementRequest)
                                request.getPlacementRequests().values().iterator().next();
                    }
                    // Availability comes from the matched placement request; when it is true, each
                    // item's tracking pixels under key i are sent through the pixel handler right
                    // away.
                    boolean reportedAvailability = orgPlacement.getAvailable();

                    tblPlacement.setHasReportedAvailability(reportedAvailability);

                    final MonitorManager monitor = tblNativeRequestPerformer.monitor;

                    if (reportedAvailability) {
                        for (final TBLRecommendationItem recItem : tblPlacement.getItems()) {
                            final Map<String, List<String>> trackingPixelMap = recItem.getTrackingPixelMap();
                            if (trackingPixelMap != null && !trackingPixelMap.isEmpty()) {
                                List<String> list = trackingPixelMap.get("i");
                                tblNativeRequestPerformer.networkManager.getPixelHandler().sendTrackingPixels(
                                        handler, monitor, list, "i");
                            }
                        }
                    }

                    // Each placement gets its own next-batch request, built from the original
                    // request under its name with the same external callback.
                    tblPlacement.setNextBatchRequest(
                            request.createNextBatchRequest(entry.getKey(), externalResponseCallback));
                    tblPlacement.setName(entry.getKey());
                    // With the monitor enabled, a placement update is posted to the handler
                    // instead of running inline.
                    if (monitor.isMonitorEnabled()) {
                        handler.post(new PlacementUpdateRunnable(tblNativeRequestPerformer, tblPlacement, request));
                    }
                }

                // The session is updated from the response's session id, tagged API, before the
                // callback receives the response.
                tblNativeRequestPerformer.sessionRecorder.updateSession(recommendationsResponse.getSessionId(), "API");
                externalResponseCallback.onRecommendationsFetched(recommendationsResponse);
            } else {
                TBLLogger.e(tblNativeRequestPerformer.logTag, "Unable to deserialize TBRecommendationResponse");
                notifyFailure(externalResponseCallback, new Throwable("Unable to deserialize TBRecommendationResponse"));
            }
        } else {
            TBLLogger.e(tblNativeRequestPerformer.logTag, "TBRecommendationsRequest - requestId was not found");
            notifyFailure(externalResponseCallback, new Throwable("TBRecommendationsRequest - requestId was not found"));
        }

    }

    /**
     * Removes every unit's holder, including pending request ids and callbacks, so replies
     * arriving later are only logged.
     */
    public final void clearAll() {
        final UnitRequestHolderRegistry holders = requestHolders;
        if (holders != null) {
            holders.clearAll();
        }
    }

    /**
     * Only drops the unit's native listener; its request data, stored requests and first-batch
     * flag stay, so a later fetch can still take the next-batch path.
     */
    public final void clearUnit(final TBLNativeUnit tblNativeUnit) {
        TBLLogger.d(logTag, publisherName + ", clear() called ");
        requestHolders.clearNativeListener(tblNativeUnit);

    }

    /**
     * Replaces any existing holder for the unit with a fresh one, resetting the first-batch flag,
     * stored requests, callbacks and pending ids.
     */
    public final void registerUnit(final TBLNativeUnit tblNativeUnit,
                                   final TBLRequestData tblRequestData,
                                   final TBLNativeListener tblNativeListener) {

        UnitRequestHolder unitRequestHolder = new UnitRequestHolder(tblRequestData, tblNativeListener);
        requestHolders.putHolder(tblNativeUnit, unitRequestHolder);
    }


    /**
     * Wraps the caller's callback in the unit's holder before adding the unit to the fetch queue;
     * with no holder the wrapping step only logs, and the unit is still queued.
     */
    public final void prepareFetchCallbacks(@NonNull final TBLNativeUnit tblNativeUnit,
                                            @NonNull final TBLRecommendationRequestCallback responseCallback) {

        requestHolders.generateCallbacksForFetchRequest(tblNativeUnit, responseCallback);
        fetchQueue.addFetchRequest(tblNativeUnit);
    }

    /**
     * True while the unit's queue result callback is still set, meaning no success, failure or
     * timeout has been reported to it yet.
     */
    public final boolean isFetchQueueValid(@NonNull final TBLNativeUnit tblNativeUnit) {
        return requestHolders.isUnitFetchQueueResultValid(tblNativeUnit);
    }

    /**
     * Removes the unit from the fetch queue; its holder is left as is.
     */
    public final void resetUnitPolicy(final TBLNativeUnit tblNativeUnit) {
        fetchQueue.removeFetchRequest(tblNativeUnit);
    }

    public final void setContentPolicy(@TBL_FETCH_CONTENT_POLICY final String policy) {
        fetchQueue.setFetchContentPolicy(policy);

    }

    public final void setNativeListener(@NonNull final TBLNativeUnit tblNativeUnit, @Nullable final TBLNativeListener listener) {
        requestHolders.setNativeListener(tblNativeUnit, listener);
    }

    /**
     * Only responses parsed after this call use the new limit.
     */
    public final void setFetchLimit(int fetchLimit) {
        this.fetchLimit = fetchLimit;
    }

    /**
     * Creates a holder when the unit has none, so request data can be set before registerUnit; a
     * later registerUnit would replace that holder.
     */
    public final void setRequestDataForUnit(@NonNull final TBLNativeUnit tblNativeUnit,
                                            @NonNull final TBLRequestData requestData) {

        requestHolders.setRequestData(tblNativeUnit, requestData);
    }

}
