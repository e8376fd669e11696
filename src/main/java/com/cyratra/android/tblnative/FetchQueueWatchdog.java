package com.cyratra.android.tblnative;

/**
 * The queue's watchdog: a fetch that never reported back no longer holds the queue. It clears the
 * in-progress flag and moves on to the next queued unit.
 */
final class FetchQueueWatchdog implements Runnable {
    private final TBLClassicFetchQueue queue;

    FetchQueueWatchdog(TBLClassicFetchQueue queue) {
        this.queue = queue;
    }

    @Override
    public final void run() {
        queue.fetchInProgress = false;
        queue.recursivelyPopAndFetch();
    }
}
