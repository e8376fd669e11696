package com.welrovan.os14.launcher.data;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The user's own font files (.ttf, .otf) under a folder. scan() walks the folder one directory per
 * step on the main looper, so the screen stays responsive, and hands what it found to the callback;
 * StopScaning() stops a running scan, whose callback then never runs.
 */
public class UserFonts {

    public interface Callback {
        void onScanned(List<File> fonts);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<File> pending = new ArrayDeque<>();
    private final List<File> fonts = new ArrayList<>();
    private Callback callback;

    public UserFonts(File root) {
        pending.add(root);
    }

    public void scan(Callback callback) {
        this.callback = callback;
        handler.post(this::step);
    }

    private void step() {
        File[] files = pending.poll().listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName().toLowerCase(Locale.ROOT);
                if (file.isDirectory()) {
                    pending.add(file);
                } else if (name.endsWith(".ttf") || name.endsWith(".otf")) {
                    fonts.add(file);
                }
            }
        }
        if (pending.isEmpty()) {
            callback.onScanned(fonts);
        } else {
            handler.post(this::step);
        }
    }

    public void StopScaning() {
        handler.removeCallbacksAndMessages(null);
    }
}
