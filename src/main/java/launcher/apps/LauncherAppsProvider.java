/*
 * Backs AppProvider with the platform LauncherApps service. Queries go to getActivityList for a
 * package and user. Each PackageCallback is wrapped in a LauncherApps.Callback that drops the
 * package names, user and replacing flag and forwards only the kind of event. The map from
 * listener to wrapper lets removeListener unregister the same object that was registered, and both
 * methods are synchronized so the map and the service registrations change together.
 */
package launcher.apps;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.Build;
import android.os.UserHandle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class LauncherAppsProvider extends AppProvider {

    private LauncherApps launcherApps;
    // Each listener's LauncherApps.Callback, registered while the listener is.
    private final HashMap<PackageCallback, LauncherApps.Callback> listeners;

    LauncherAppsProvider(Context context) {
        listeners = new HashMap<>();
        // "launcherapps" is the platform's name for the LauncherApps system service.
        this.launcherApps = (LauncherApps) context.getSystemService("launcherapps");
    }

    /**
     * If the same callback is added twice, two wrappers get registered but the map keeps only the
     * second, so one removeListener call unregisters just that one.
     */
    public synchronized final void addListener(final PackageCallback callback) {
        LauncherApps.Callback wrapped = new LauncherApps.Callback() {
            @Override
            public void onPackageRemoved(String packageName, UserHandle user) {
                callback.onPackageRemoved();
            }

            @Override
            public void onPackageAdded(String packageName, UserHandle user) {
                callback.onPackageAdded();
            }

            @Override
            public void onPackageChanged(String packageName, UserHandle user) {
                callback.onPackageChanged();
            }

            @Override
            public void onPackagesAvailable(String[] packageNames, UserHandle user, boolean replacing) {
                callback.onPackagesAvailable();
            }

            @Override
            public void onPackagesUnavailable(String[] packageNames, UserHandle user, boolean replacing) {
                callback.onPackagesUnavailable();
            }
        };
        listeners.put(callback, wrapped);
        launcherApps.registerCallback(wrapped);
    }

    public synchronized final void removeListener(PackageCallback callback) {
        // The map entry is removed and its wrapper is handed to unregisterCallback; for a callback
        // that was never added, remove yields null and that null is what gets passed on.
        launcherApps.unregisterCallback(listeners.remove(callback));
    }

    @Override
    public List<AppInfo> queryApps(String packageName, UserHandleKey userHandleKey) {
        List<LauncherActivityInfo> apps = null;
        // Any exception from the service is printed and treated the same as finding no activities.
        try {
            apps = launcherApps.getActivityList(packageName, userHandleKey.getUserHandle());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null and empty results both become the immutable empty list, so callers never get null
        // but must not add to the result in this case.
        if (apps == null || apps.size() == 0) {
            return Collections.emptyList();
        }
        ArrayList arrayList = new ArrayList(apps.size());
        for (LauncherActivityInfo activity : apps) {
            // Null entries are skipped, so the result can be shorter than the list the service
            // returned.
            if (activity != null) {
                arrayList.add(new LauncherAppInfo(activity));
            }
        }
        return arrayList;
    }
}
