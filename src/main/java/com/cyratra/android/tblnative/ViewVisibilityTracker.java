/*
 * Drives visibility checks for a TBLImageView or TBLTextView on the main thread. After start, a
 * poll runs every 400 ms for about 5 seconds or until scrolling is seen. From then on, scroll
 * events trigger a throttled and delayed check. stop removes the scroll listener and any pending
 * checks.
 */
package com.cyratra.android.tblnative;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

final class ViewVisibilityTracker {
    //region Private fields
    private Handler handler;
    private boolean started = false;
    private View view;
    private long startTime;
    private boolean scrolling = false;
    private long lastScrollTime = 0;


    // Throttles scroll events and checks visibility once scrolling has settled
    private ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public final void onScrollChanged() {
            long now = System.currentTimeMillis();
            // Scroll events are throttled to one per 100 ms. For example, with lastScrollTime at
            // 1000, an event at 1050 is ignored, while one at 1150 is accepted and reschedules the
            // check for 1450.
            if (lastScrollTime + 100 < now) {
                scrolling = true;
                lastScrollTime = now;

                // Removing the pending runnable first means only one check waits, firing 300 ms
                // after the last accepted scroll event.
                handler.removeCallbacks(scrollCheckRunnable);
                handler.postDelayed(scrollCheckRunnable, 300);
            }
        }
    };

    private Runnable scrollCheckRunnable = new Runnable() {
        @Override
        public final void run() {
            checkVisibility(view);
        }
    };

    private Runnable pollRunnable = new Runnable() {
        @Override
        public final void run() {
            // Reposts every 400 ms during the first 5000 ms after start, until a scroll is seen
            // (the scroll listener checks from then on). The check below runs either way.
            boolean recent = startTime+5000 > System.currentTimeMillis();
            if(!scrolling && recent && handler != null)
                handler.postDelayed(pollRunnable, 400);
            checkVisibility(view);
        }
    };
    //endregion

    static void checkVisibility(View view) {
        // Any other view type is ignored.
        if(view instanceof TBLImageView) {
            ((TBLImageView)view).checkVisibility();
        } else if(view instanceof TBLTextView) {
            ((TBLTextView)view).checkVisibility();
        }
    }

    /**
     * start and stop are synchronized, and the started flag makes repeated calls no-ops. The
     * constructor must already have set view and handler.
     */
    synchronized final void start() {
        if(!started) {
            started = true;
            startTime = System.currentTimeMillis();
            handler.postDelayed(pollRunnable, 400);
            view.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }
    }

    synchronized final void stop() {
        if(started) {
            started = false;
            view.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            handler.removeCallbacks(scrollCheckRunnable);
            handler.removeCallbacks(pollRunnable);
        }
    }

    ViewVisibilityTracker(View view){
        this.view = view;
        // The handler is bound to the main looper, so every poll and scroll check runs on the UI
        // thread.
        this.handler = new Handler(Looper.getMainLooper());
    }
}
