/*
 * Holds one process-wide provider that lists a package's launchable activities and reports package
 * changes to registered callbacks. getInstance builds it lazily under a lock and hands it the
 * application context rather than the calling activity.
 */
package launcher.apps;

import com.welrovan.theme.store.ThemePreviewActivity;

import java.util.List;

import com.welrovan.os14.launcher.Utilities;

public abstract class AppProvider {

    private static final Object lock = new Object();
    private static AppProvider instance = null;

    public static AppProvider getInstance(ThemePreviewActivity context) {
        synchronized (lock) {
            if (instance == null) {
                // The backend picked on the first call stays for the life of the process, because
                // later calls return the cached instance.
                if (Utilities.USE_LAUNCHER_APPS) {
                    instance = new LauncherAppsProvider(context.getApplicationContext());
                } else {
                    instance = new PackageAppProvider(context.getApplicationContext());
                }
            }

            return instance;
        }
    }

    protected AppProvider() {
    }

    public abstract List<AppInfo> queryApps(String packageName, UserHandleKey userHandleKey);

    public abstract void addListener(PackageCallback callback);

    public abstract void removeListener(PackageCallback callback);

    /**
     * Callbacks carry no package name or user, so a listener learns only the kind of change and
     * has to query again for details.
     */
    public interface PackageCallback {
        void onPackageAdded();
        void onPackageChanged();
        void onPackageRemoved();
        void onPackagesAvailable();
        void onPackagesUnavailable();
    }
}
