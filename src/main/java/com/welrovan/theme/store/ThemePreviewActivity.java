/*
 * The activity registers with the shared AppProvider in onCreate and unregisters in onDestroy, so
 * callbacks stop with the screen. Each callback, like the first load, runs refresh, which queries
 * the current user's apps again and installs a new adapter instead of updating the old one.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.List;

import launcher.apps.AppInfo;
import launcher.apps.AppProvider;
import launcher.apps.UserHandleKey;

/**
 * The theme store's preview screen: the installed launchable apps in a grid, each as its icon over
 * its label. The list is queried again whenever the provider reports a package change.
 */
public class ThemePreviewActivity extends Activity implements AppProvider.PackageCallback {

    private AppProvider provider;
    private GridView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        grid = new GridView(this);
        grid.setNumColumns(4);
        setContentView(grid);
        provider = AppProvider.getInstance(this);
        // Registered before the first refresh, so a package change after this point still reloads
        // the grid.
        provider.addListener(this);
        refresh();
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, matching the add in onCreate so the provider drops this
        // activity.
        provider.removeListener(this);
        super.onDestroy();
    }

    private void refresh() {
        // Only the current user's profile is queried, so apps of other profiles don't appear.
        List<AppInfo> apps = provider.queryApps(null, UserHandleKey.ofCurrentUser());
        // Icons are requested at the screen density and drawn at 48dp: density 2.0 gives iconSize
        // 96 px.
        final int density = getResources().getDisplayMetrics().densityDpi;
        final int iconSize = (int) (48 * getResources().getDisplayMetrics().density);
        // Resource 0 is never inflated, because getView builds every cell itself.
        grid.setAdapter(new ArrayAdapter<AppInfo>(this, 0, apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell keeps the setup below, so only new views are configured.
                TextView view = (TextView) convertView;
                if (view == null) {
                    view = new TextView(getContext());
                    view.setGravity(Gravity.CENTER_HORIZONTAL);
                    view.setMaxLines(1);
                    view.setEllipsize(TextUtils.TruncateAt.END);
                    // A quarter of the icon above and below: 24 px when iconSize is 96.
                    view.setPadding(0, iconSize / 4, 0, iconSize / 4);
                }
                AppInfo app = getItem(position);
                Drawable icon = app.getIcon(density);
                // A null icon leaves the cell text-only; bounds are required because
                // setCompoundDrawables draws at the bounds set, not the intrinsic size.
                if (icon != null) {
                    icon.setBounds(0, 0, iconSize, iconSize);
                }
                // Set every time, since a recycled view still holds the previous app's icon.
                view.setCompoundDrawables(null, icon, null, null);
                view.setText(app.getLabel());
                return view;
            }
        });
    }

    /**
     * Adds, changes, removals and availability changes all rebuild the whole grid the same way.
     */
    @Override
    public void onPackageAdded() {
        refresh();
    }

    @Override
    public void onPackageChanged() {
        refresh();
    }

    @Override
    public void onPackageRemoved() {
        refresh();
    }

    @Override
    public void onPackagesAvailable() {
        refresh();
    }

    @Override
    public void onPackagesUnavailable() {
        refresh();
    }
}
