/*
 * Maps each native unit to its UnitRequestHolder in a ConcurrentHashMap and forwards per-unit
 * calls to that holder. A lookup that finds no holder logs a debug line and does nothing, and the
 * boolean queries return false. Only setNativeListener and setRequestData create a holder when one
 * is missing. ConcurrentHashMap rejects null keys and values, so every put needs a non-null unit
 * and holder.
 */
package com.cyratra.android.tblnative;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyratra.android.listeners.TBLNativeListener;
import com.cyratra.android.utils.TBLLogger;

import java.util.concurrent.ConcurrentHashMap;

public final class UnitRequestHolderRegistry {
    private final String logTag = UnitRequestHolderRegistry.class.getSimpleName();
    private final ConcurrentHashMap<TBLNativeUnit, UnitRequestHolder> holders = new ConcurrentHashMap<>();

    /**
     * The flag is set only on units that already have a holder.
     */
    public final void markFirstFetchExecuted(@NonNull final TBLNativeUnit tblNativeUnit) {
        final UnitRequestHolder unitRequestHolder = holders.get(tblNativeUnit);
        if (unitRequestHolder != null) {
            unitRequestHolder.markFirstBatchFetched();
        } else {
            TBLLogger.d(logTag, "checkIfFirstFetchWasExecutedForUnit tblNativeUnitRequestHolder is null");
        }
    }

    /**
     * Drops all holders at once, along with their pending request ids and callbacks.
     */
    public final void clearAll() {
        holders.clear();
    }

    public final void clearNativeListener(final TBLNativeUnit tblNativeUnit) {
        final UnitRequestHolder unitRequestHolder = holders.get(tblNativeUnit);
        if (unitRequestHolder != null) {
            unitRequestHolder.clearNativeListener();
        } else {
            TBLLogger.d(logTag, "clearNativeListenerForUnit tblNativeUnitRequestHolder is null");
        }
    }

    /**
     * With no holder, the caller's callback is not stored, so results cannot reach it.
     */
    public final void generateCallbacksForFetchRequest(final TBLNativeUnit tblNativeUnit,
                                                       final TBLRecommendationRequestCallback fetchCallback) {
        final UnitRequestHolder unitRequestHolder = holders.get(tblNativeUnit);
        if(unitRequestHolder !=null){
            unitRequestHolder.setFetchCallback(fetchCallback);
            holders.put(tblNativeUnit, unitRequestHolder);
        }else{
            TBLLogger.d(logTag,
                    "generateCallbacksForFetchRequest tblNativeUnitRequestHolder is null");
        }
    }

    @Nullable
    public final UnitRequestHolder getHolder(final TBLNativeUnit tblNativeUnit) {
        return holders.get(tblNativeUnit);
    }

    /**
     * True only while a queue result callback is set and not yet reported.
     */
    public final boolean isUnitFetchQueueResultValid(@NonNull final TBLNativeUnit tblNativeUnit) {
        final UnitRequestHolder unitRequestHolder = holders.get(tblNativeUnit);
        if (unitRequestHolder != null) {
            return unitRequestHolder.hasQueuedResult();
        }

        TBLLogger.d(logTag, "isUnitFetchQueueResultValidForUnit tblNativeUnitRequestHolder is null");
        return false;
    }

    public final boolean isRequestDataValid(final TBLNativeUnit tblNativeUnit) {
        final UnitRequestHolder unitRequestHolder = holders.get(tblNativeUnit);
        if (unitRequestHolder != null) {
            return unitRequestHolder.hasRequestData();
        }

        TBLLogger.d(logTag, "isRequestDataValidForUnit tblNativeUnitRequestHolder is null");
        return false;
    }

    /**
     * The failure goes through the wrapper fetch callback, so the queue result callback gets code
     * 1 and the caller's callback gets the throwable; without a fetch callback the failure is only
     * logged.
     */
    public final void sendFailureCallbackDueToNoRequestData(@NonNull final TBLNativeUnit tblNativeUnit) {
        final UnitRequestHolder unitRequestHolder = holders.get(tblNativeUnit);
        if (unitRequestHolder != null) {

            TBLRecommendationRequestCallback fetchCallback = unitRequestHolder.getFetchCallback();
            TBLLogger.e(logTag, "Request data object is null, please set requestData before calling fetchRecommendations api");

            if (fetchCallback != null) {
                fetchCallback.onRecommendationsFailed(
                        new Throwable("Request data object is null, please set requestData before calling fetchRecommendations api"));

            }
        } else {
            TBLLogger.d(logTag, "sendFailureCallbackDueToNoRequestData tblNativeUnitRequestHolder is null");
        }
    }

    /**
     * Passing null clears a pending queue callback, after which the timeout runnable does nothing.
     */
    public final void setFetchOnQueueResultCallback(final TBLNativeUnit tblNativeUnit,
                                                    @Nullable final FetchResultCallback callback) {

        UnitRequestHolder unitRequestHolder = holders.get(tblNativeUnit);
        if (unitRequestHolder != null) {
            unitRequestHolder.setQueueResultCallback(callback);
        } else {
            TBLLogger.d(logTag, "setFetchOnQueueResultCallbackForUnit tblNativeUnitRequestHolder is null");
        }
    }

    /**
     * A holder created here has no request data, so a fetch before setRequestData gets the
     * no-request-data failure instead of a request.
     */
    public final void setNativeListener(final TBLNativeUnit tblNativeUnit,
                                        final TBLNativeListener listener) {

        UnitRequestHolder tblNativeUnitRequestHolder = holders.get(tblNativeUnit);

        if (tblNativeUnitRequestHolder != null) {
            tblNativeUnitRequestHolder.setNativeListener(listener);
        } else {
            tblNativeUnitRequestHolder = new UnitRequestHolder(null, listener);
        }
        holders.put(tblNativeUnit, tblNativeUnitRequestHolder);
    }

    /**
     * Keeps an existing holder's listener, callbacks and stored requests, changing only its
     * request data.
     */
    public final void setRequestData(final TBLNativeUnit tblNativeUnit,
                                     final TBLRequestData requestData) {

        UnitRequestHolder unitRequestHolder = holders.get(tblNativeUnit);

        if (unitRequestHolder != null) {
            unitRequestHolder.setRequestData(requestData);
        } else {
            unitRequestHolder = new UnitRequestHolder(requestData, null);
        }
        holders.put(tblNativeUnit, unitRequestHolder);
    }

    /**
     * Replaces the mapping outright; fetchRecommendations uses it to store the holder back after
     * building requests.
     */
    public final void putHolder(@NonNull final TBLNativeUnit tblNativeUnit,
                                @NonNull final UnitRequestHolder unitRequestHolder) {
        holders.put(tblNativeUnit, unitRequestHolder);

    }

    /**
     * False for an unknown unit, which sends fetchRecommendations down the first-batch path.
     */
    public final boolean shouldPerformNextBatchRequest(final TBLNativeUnit tblNativeUnit) {
        UnitRequestHolder unitRequestHolder = holders.get(tblNativeUnit);
        if (unitRequestHolder != null) {
            return unitRequestHolder.isReadyForNextBatch();
        }

        TBLLogger.d(logTag, "shouldPerformNextBatchRequestForUnit tblNativeUnitRequestHolder is null");
        return false;
    }
}
