package com.cyratra.android.tblnative;

/**
 * The queue's watchdog: a fetch that never reported back no longer holds the queue. It clears the
 * in-progress flag and moves on to the next queued unit.
 */
final class b_2 implements Runnable {
    private final c queue;

    b_2(c queue) {
        this.queue = queue;
    }

    @Override
    public final void run() {
        c.access$4900(queue);
        queue.f();
    }
}
