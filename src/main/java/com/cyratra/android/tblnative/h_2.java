package com.cyratra.android.tblnative;

import kibana.KibanaEventBuilder;

final class h_2 implements Runnable {
    final k_2 c;
    final String a;
    final String b;

    h_2(final k_2 fetcher, final String eventType, final String eventPayload) {
        this.c = fetcher;
        this.a = eventType;
        this.b = eventPayload;
    }

    @Override
    public final void run() {
        k_2 owner = this.c;
        // The timestamp is taken when run() executes, not when this task is created, so a delayed
        // post moves it.
        KibanaEventBuilder builder = new KibanaEventBuilder(String.valueOf(System.currentTimeMillis()), this.a,
                this.b, owner.a, owner.b, owner.c_3, owner.d);
        owner.e.getKibanaHandler().sendEvent(builder.build());
    }
}
