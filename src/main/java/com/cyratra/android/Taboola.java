package com.cyratra.android;

import android.content.Context;

import appcontext.TaboolaContextHolder;

/**
 * The SDK's entry point. init keeps the application context and starts with fresh global
 * settings and a new session.
 */
public final class Taboola {
    private static TaboolaImpl taboolaImpl = new TaboolaImpl();

    private Taboola() {
    }

    public static synchronized void init(Context context) {
        TaboolaContextHolder.getInstance().setApplicationContext(context.getApplicationContext());
        taboolaImpl = new TaboolaImpl();
    }

    public static synchronized TaboolaImpl getTaboolaImpl() {
        return taboolaImpl;
    }
}
