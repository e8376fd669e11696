package com.cyratra.android.tblnative;

import android.os.Handler;
import android.os.Looper;

import com.cyratra.android.annotations.TBL_FETCH_CONTENT_POLICY;
import com.cyratra.android.global_components.network.TBLNetworkManager;
import com.cyratra.android.global_components.network.handlers.TBLKustoHandler;

import app.backup.ConfigReader;
import kusto.KustoErrorEvent;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

/**
 * Native units are fetched at once under "parallel", or one at a time (the default). Queued units
 * are held weakly, so a unit can be collected while it waits.
 */
public final class c {

    public static final int g = 0;
    
    private LinkedList<WeakReference<TBLNativeUnit>> b;
    private TBLNetworkManager c_3;
    private Handler e;
    boolean d;

    private @TBL_FETCH_CONTENT_POLICY String a = "serial";
    private long f = 12000L;

    public c(ConfigReader configReader, TBLNetworkManager networkManager) {
        this.b = new LinkedList<>();
        this.c_3 = networkManager;
        this.d = false;
        this.e = new Handler(Looper.getMainLooper());

        // Per-unit wait in ms, default 12000. A non-numeric config value throws
        // NumberFormatException here.
        this.f = Long.parseLong(configReader.getConfigValue(null, "syncUnitsTimeout", String.valueOf(f)));
    }

    public final synchronized void h(@TBL_FETCH_CONTENT_POLICY String policy) {
        this.a = policy;
    }

    public final synchronized void d(TBLNativeUnit nativeUnit) {
        // Any policy other than "parallel", in any case, goes through the queue.
        if ("parallel".equalsIgnoreCase(this.a)) {
            nativeUnit.managedFetch(null);
        } else {
            com.cyratra.android.utils.e_2.a("c", "TBLClassicFetchQueue | addFetchRequest() | Fetch policy is Serial, adding widget to queue.");
            this.b.addLast(new WeakReference(nativeUnit));

            // While a fetch runs, one delayed task is kept, timed to the queue length. Example: 3
            // queued units at 12000 ms wait 36000 ms. Earlier pending tasks are dropped first.
            if (this.d) {
                long timeToWait = f * (long) this.b.size();
                this.e.removeCallbacksAndMessages(null);
                this.e.postDelayed(new b_2(this), timeToWait);
            } else {
                f();
            }
        }
    }

    static void access$4900(c queue) {
        queue.d = false;
    }

    // Pops the next unit off the queue and fetches it; continues with the next one once the fetch reports back.
    final void f() {
        // d marks a fetch in progress. Clearing it on an empty queue lets the next added unit
        // start at once.
        if (this.b.isEmpty()) {
            this.d = false;
        } else {
            this.d = true;

            // get() is null if the unit was collected; that entry is skipped and the next one is
            // popped.
            final TBLNativeUnit nextUnit = this.b.pop().get();

            if (nextUnit != null) {
                nextUnit.managedFetch(new FetchResultCallback() {
                    public final void onResult(int responseCase) {
                        com.cyratra.android.utils.e_2.a("c", "TBLClassicFetchQueue | recursivelyPopAndFetch() | fetchOnQueue() returned result = " + responseCase);

                        // The next fetch starts before this result is reported. This runs on the
                        // callback's thread without the queue's lock.
                        c.this.f();

                        // Reported only for result 0 that took over 3000 ms.
                        if (responseCase == 0 && System.currentTimeMillis() - nextUnit.mLastExecuteTimeForAnalytics > TimeUnit.SECONDS.toMillis(3L)) {
                            c.b(c.this, nextUnit.mLastExecuteTimeForAnalytics);
                        }

                        if (responseCase == 2) {
                            c.c(c.this);
                        }
                    }
                });
            } else {
                f();
            }
        }
    }

    static void b(c adapter, long startTime) {
        // random() * 10 <= 1 holds about one time in ten, so only that share of events is sent.
        if (!(Math.random() * 10.0d > 1.0d)) {
            KustoErrorEvent kustoErrorEvent = new KustoErrorEvent(new Throwable(String.format("TBLNative fetch request, time took - %sms ", System.currentTimeMillis() - startTime)));
            TBLKustoHandler kustoHandler = adapter.c_3.getKustoHandler();

            if (null != kustoHandler) {
                kustoHandler.sendEventToKusto(kustoErrorEvent, new d_2());
            }
        }
    }

    static void c(c adapter) {
        if (!(Math.random() * 10.0d > 1.0d)) {
            KustoErrorEvent kustoErrorEvent = new KustoErrorEvent(new Throwable("TBLNative fetch request timed out."));
            TBLKustoHandler kustoHandler = adapter.c_3.getKustoHandler();

            if (null != kustoHandler) {
                kustoHandler.sendEventToKusto(kustoErrorEvent, new e_2());
            }
        }
    }

    public final synchronized long e() {
        return this.f;
    }

    public final synchronized void g(TBLNativeUnit nativeUnit) {
        // Only the first entry for this unit is removed; entries whose unit was collected stay in
        // the list.
        if (!this.b.isEmpty()) {
            Iterator<WeakReference<TBLNativeUnit>> iterator = b.iterator();
            boolean stop = false;

            while(iterator.hasNext() && !stop) {
                WeakReference<TBLNativeUnit> weakUnit = iterator.next();
                TBLNativeUnit unit = weakUnit.get();

                if (null != unit && unit.equals(nativeUnit)) {
                    // The loop ends right after this removal, so the iterator is never advanced
                    // past a change to the list.
                    this.b.remove(weakUnit);
                    stop = true;
                }
            }
        }
    }
}
