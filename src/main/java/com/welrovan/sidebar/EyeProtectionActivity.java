package com.welrovan.sidebar;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.View;
import android.view.WindowManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.os14.launcher.OverlayPermissionClickListener;
import com.welrovan.sidebar.view.SwitchView;

import java.util.Date;

/**
 * The sidebar's eye-protection screen. Its switches turn a warm see-through filter over the whole
 * screen on or off: the first shows on/off, the second, active only while the filter is on, shows
 * since when. The filter is a window over other apps, so turning it on asks first for the overlay
 * permission when it is missing; once the user comes back from the permission settings with it
 * granted, the filter goes on.
 */
public class EyeProtectionActivity extends Activity implements SwitchView.SwitchCallback {
    private static final int FILTER_COLOR = 0x4DFF8F00;

    /** The filter's window, which stays after this screen closes, and when it went on. */
    private static View filter;
    private static long filterOnSince;

    private SwitchView[] switches;
    /** Set once the overlay permission settings were opened from this screen. */
    private final boolean[] opened = new boolean[1];

    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eye_protection);
        switches = new SwitchView[] {findViewById(R.id.eye_switch), findViewById(R.id.eye_since)};
        for (int i = 0; i < switches.length; i++) {
            switches[i].setListener(this, i);
        }
        switches[switches.length - 1].hidePlaceholder();
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (opened[0]) {
            opened[0] = false;
            if (canDrawOverlays(this)) {
                setFilter(true);
            }
        }
    }

    /** The switch at position was tapped and holds its new state: the filter follows it. */
    public void onSwitchClicked(int position) {
        boolean on = switches[position].getChecked();
        if (on && !canDrawOverlays(this)) {
            switches[position].setChecked(false);
            new MaterialAlertDialogBuilder(this).setTitle(R.string.eye_protection).setMessage(R.string.overlay_permission_message)
                    .setPositiveButton(R.string.open_settings, new OverlayPermissionClickListener(opened, 1, this))
                    .setNegativeButton(android.R.string.cancel, null).show();
            return;
        }
        setFilter(on);
    }

    private void setFilter(boolean on) {
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        if (on && filter == null) {
            filter = new View(getApplicationContext());
            filter.setBackgroundColor(FILTER_COLOR);
            windowManager.addView(filter, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT));
            filterOnSince = System.currentTimeMillis();
        } else if (!on && filter != null) {
            windowManager.removeView(filter);
            filter = null;
        }
        refresh();
    }

    private void refresh() {
        boolean on = filter != null;
        for (SwitchView view : switches) {
            view.setChecked(on);
        }
        SwitchView since = switches[1];
        since.setActive(on);
        since.setTime(on ? DateFormat.getTimeFormat(this).format(new Date(filterOnSince)) : getString(R.string.eye_off));
    }
}
