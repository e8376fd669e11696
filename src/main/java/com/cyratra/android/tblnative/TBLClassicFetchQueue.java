/*
 * Runs content fetches for native units either in parallel or one after another. Under the
 * parallel policy each unit fetches at once with no callback; under any other policy units wait in
 * a FIFO queue of weak references. recursivelyPopAndFetch pops one unit and starts its fetch, and
 * that fetch's callback pops the next, so only one queued fetch runs at a time. While a fetch
 * runs, each addition re-posts a FetchQueueWatchdog on a main-looper handler. Finished fetches are
 * sometimes reported to Kusto through the network manager's handler.
 */
package com.cyratra.android.tblnative;

import android.os.Handler;
import android.os.Looper;

import com.cyratra.android.annotations.TBL_FETCH_CONTENT_POLICY;
import com.cyratra.android.global_components.network.TBLNetworkManager;
import com.cyratra.android.global_components.network.handlers.TBLKustoHandler;
import com.cyratra.android.utils.TBLLogger;

import app.backup.ConfigReader;
import kusto.KustoErrorEvent;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

public final class TBLClassicFetchQueue {

    /**
     * Weak references let units be collected while waiting; recursivelyPopAndFetch skips entries
     * whose unit is gone.
     */
    private LinkedList<WeakReference<TBLNativeUnit>> queue;
    private TBLNetworkManager networkManager;
    private Handler handler;
    /**
     * True from the first pop until recursivelyPopAndFetch finds the queue empty; addFetchRequest
     * reads it to choose between starting a fetch and rescheduling the watchdog.
     */
    boolean fetchInProgress;

    private @TBL_FETCH_CONTENT_POLICY String fetchPolicy = "serial";
    /**
     * Milliseconds per queued unit; the constructor replaces this default with the config value.
     */
    private long fetchTimeout = 12000L;

    public TBLClassicFetchQueue(ConfigReader configReader, TBLNetworkManager networkManager) {
        this.queue = new LinkedList<>();
        this.networkManager = networkManager;
        this.fetchInProgress = false;
        this.handler = new Handler(Looper.getMainLooper());

        // The current default is passed as the fallback string; a non-numeric config value makes
        // parseLong throw NumberFormatException.
        this.fetchTimeout = Long.parseLong(configReader.getConfigValue(null, "syncUnitsTimeout", String.valueOf(fetchTimeout)));
    }

    public final synchronized void setFetchContentPolicy(@TBL_FETCH_CONTENT_POLICY String policy) {
        this.fetchPolicy = policy;
    }

    public final synchronized void addFetchRequest(TBLNativeUnit nativeUnit) {
        // A null policy compares false here, so it takes the serial branch.
        if ("parallel".equalsIgnoreCase(this.fetchPolicy)) {
            nativeUnit.managedFetch(null);
        } else {
            TBLLogger.d("c", "TBLClassicFetchQueue | addFetchRequest() | Fetch policy is Serial, adding widget to queue.");
            this.queue.addLast(new WeakReference(nativeUnit));

            if (this.fetchInProgress) {
                // The delay grows with queue length, e.g. a 12000 ms timeout with 3 queued units
                // gives 36000 ms.
                long timeToWait = fetchTimeout * (long) this.queue.size();
                // Clearing every pending message on this handler keeps at most one watchdog
                // scheduled.
                this.handler.removeCallbacksAndMessages(null);
                this.handler.postDelayed(new FetchQueueWatchdog(this), timeToWait);
            } else {
                recursivelyPopAndFetch();
            }
        }
    }

    // Pops the next unit off the queue and fetches it; continues with the next one once the fetch reports back.
    final void recursivelyPopAndFetch() {
        // fetchInProgress marks a fetch in progress. Clearing it on an empty queue lets the next added unit
        // start at once.
        if (this.queue.isEmpty()) {
            this.fetchInProgress = false;
        } else {
            this.fetchInProgress = true;

            // pop removes the head; get() returns null if the unit has been collected.
            final TBLNativeUnit nextUnit = this.queue.pop().get();

            if (nextUnit != null) {
                nextUnit.managedFetch(new FetchResultCallback() {
                    public final void onResult(int responseCase) {
                        TBLLogger.d("c", "TBLClassicFetchQueue | recursivelyPopAndFetch() | fetchOnQueue() returned result = " + responseCase);

                        // The next fetch starts before the analytics below are sent.
                        recursivelyPopAndFetch();

                        // Only successful fetches (case 0) that took more than 3000 ms since the
                        // unit's last execute time are reported.
                        if (responseCase == 0 && System.currentTimeMillis() - nextUnit.mLastExecuteTimeForAnalytics > TimeUnit.SECONDS.toMillis(3L)) {
                            reportSuccessToKusto(TBLClassicFetchQueue.this, nextUnit.mLastExecuteTimeForAnalytics);
                        }

                        if (responseCase == 2) {
                            reportTimeoutToKusto(TBLClassicFetchQueue.this);
                        }
                    }
                });
            } else {
                // A collected unit has no fetch to wait for, so move straight to the next entry.
                recursivelyPopAndFetch();
            }
        }
    }

    static void reportSuccessToKusto(TBLClassicFetchQueue queue, long startTime) {
        // Math.random() is below 1.0, so this passes only when the value is at most 0.1, sampling
        // about one call in ten.
        if (!(Math.random() * 10.0d > 1.0d)) {
            KustoErrorEvent kustoErrorEvent = new KustoErrorEvent(new Throwable(String.format("TBLNative fetch request, time took - %sms ", System.currentTimeMillis() - startTime)));
            TBLKustoHandler kustoHandler = queue.networkManager.getKustoHandler();

            // With no Kusto handler available the event is dropped.
            if (null != kustoHandler) {
                kustoHandler.sendEventToKusto(kustoErrorEvent, new SuccessReportCallback());
            }
        }
    }

    static void reportTimeoutToKusto(TBLClassicFetchQueue queue) {
        if (!(Math.random() * 10.0d > 1.0d)) {
            KustoErrorEvent kustoErrorEvent = new KustoErrorEvent(new Throwable("TBLNative fetch request timed out."));
            TBLKustoHandler kustoHandler = queue.networkManager.getKustoHandler();

            if (null != kustoHandler) {
                kustoHandler.sendEventToKusto(kustoErrorEvent, new TimeoutReportCallback());
            }
        }
    }

    public final synchronized long getFetchTimeout() {
        return this.fetchTimeout;
    }

    /**
     * Removes only the first queued entry whose live unit equals nativeUnit; cleared references
     * never match.
     */
    public final synchronized void removeFetchRequest(TBLNativeUnit nativeUnit) {
        if (!this.queue.isEmpty()) {
            Iterator<WeakReference<TBLNativeUnit>> iterator = queue.iterator();
            boolean stop = false;

            while(iterator.hasNext() && !stop) {
                WeakReference<TBLNativeUnit> weakUnit = iterator.next();
                TBLNativeUnit unit = weakUnit.get();

                if (null != unit && unit.equals(nativeUnit)) {
                    // Removing through the list while iterating is tolerated only because stop
                    // ends the loop before the iterator advances again.
                    this.queue.remove(weakUnit);
                    stop = true;
                }
            }
        }
    }
}
