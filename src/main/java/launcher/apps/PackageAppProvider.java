/*
 * Backs AppProvider with PackageManager queries and package broadcasts. The constructor registers
 * one receiver under two filters: one for package add, remove and change, and one for
 * external-storage availability. The receiver turns each broadcast into calls on a snapshot of the
 * listener list. queryApps resolves the MAIN/LAUNCHER activities of one package and wraps each as
 * a ResolveAppInfo. The results depend only on the package name and come from this context's
 * package manager.
 */
package launcher.apps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.welrovan.os14.launcher.Utilities;

public final class PackageAppProvider extends AppProvider {

    private final PackageManager packageManager;
    /**
     * Raw list of PackageCallback. It is changed only under the provider's lock, and the receiver
     * reads it only through the copy that getListeners makes.
     */
    private ArrayList listeners = new ArrayList();
    private Context context;

    PackageAppProvider(Context context) {
        packageManager = context.getPackageManager();
        this.context = context;
        PackageChangeReceiver receiver = new PackageChangeReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // These broadcasts name the package in a package: data URI, and a filter without this
        // scheme would not match them.
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);
        // The external-storage broadcasts carry no data URI, so they need a filter without a scheme.
        filter = new IntentFilter(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
        filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
        context.registerReceiver(receiver, filter);
    }

    public synchronized final void addListener(PackageCallback callback) {
        // Duplicates are kept, so a callback added twice is notified twice for each event and
        // needs two removals, since remove drops only the first match.
        listeners.add(callback);
    }

    public synchronized final void removeListener(PackageCallback callback) {
        listeners.remove(callback);
    }

    @Override
    public List<AppInfo> queryApps(String packageName, UserHandleKey userHandleKey) {
        ArrayList apps = new ArrayList();
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory("android.intent.category.LAUNCHER");
            // Limiting the intent to the LAUNCHER category and one package yields that package's
            // launcher entries; a null packageName leaves the intent open to every package.
            intent.setPackage(packageName);
            List<ResolveInfo> info = packageManager.queryIntentActivities(intent, 0);
            for (ResolveInfo activityInfo : info) {
                apps.add(new ResolveAppInfo(context, activityInfo));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return apps;
    }

    synchronized final ArrayList getListeners() {
        // Copying under the lock lets the receiver iterate while listeners are added or removed,
        // including from inside a callback.
        return new ArrayList(this.listeners);
    }

    final class PackageChangeReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            UserHandleKey userHandleKey = UserHandleKey.ofCurrentUser();
            // The literal action strings equal the Intent constants used in the filters above.
            if ("android.intent.action.PACKAGE_CHANGED".equals(action) || "android.intent.action.PACKAGE_REMOVED".equals(action) || "android.intent.action.PACKAGE_ADDED".equals(action)) {
                // These three actions only arrive through the filter that requires the package
                // scheme, so getData() is set and its scheme-specific part is the package name.
                String substring = intent.getData().getSchemeSpecificPart();
                boolean replacing = intent.getBooleanExtra("android.intent.extra.REPLACING", false);
                // A missing or empty package name drops the event without notifying anyone.
                if (substring != null && substring.length() != 0) {
                    if ("android.intent.action.PACKAGE_CHANGED".equals(action)) {
                        for (PackageCallback callback : (ArrayList<PackageCallback>) getListeners()) {
                            callback.onPackageChanged();
                        }
                    } else if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
                        // During an update, the platform sends REMOVED and then ADDED, both with
                        // REPLACING set. The removal is ignored here, and the add below is
                        // reported as onPackageChanged, so listeners see a single event for each
                        // update.
                        if (!replacing) {
                            Iterator iterator = getListeners().iterator();
                            while (iterator.hasNext()) {
                                PackageCallback packageCallback = (PackageCallback) iterator.next();
                                packageCallback.onPackageRemoved();
                            }
                        }
                    } else if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
                        if (!replacing) {
                            Iterator iterator = getListeners().iterator();
                            while (iterator.hasNext()) {
                                PackageCallback packageCallback = (PackageCallback) iterator.next();
                                packageCallback.onPackageAdded();
                            }
                        } else {
                            Iterator iterator = getListeners().iterator();
                            while (iterator.hasNext()) {
                                PackageCallback packageCallback = (PackageCallback) iterator.next();
                                packageCallback.onPackageChanged();
                            }
                        }
                    }
                }
            } else if ("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE".equals(action)) {
                // Listeners receive only onPackagesAvailable; neither the replacing flag nor the
                // package list read here is passed to them.
                boolean replacing = intent.getBooleanExtra("android.intent.extra.REPLACING", !Utilities.NOT_REPLACING_BY_DEFAULT);
                String[] packages = intent.getStringArrayExtra("android.intent.extra.changed_package_list");
                for (PackageCallback callback : (ArrayList<PackageCallback>) getListeners()) {
                    callback.onPackagesAvailable();
                }
            } else if ("android.intent.action.EXTERNAL_APPLICATIONS_UNAVAILABLE".equals(action)) {
                boolean replacing = intent.getBooleanExtra("android.intent.extra.REPLACING", false);
                String[] packages = intent.getStringArrayExtra("android.intent.extra.changed_package_list");
                for (PackageCallback callback : (ArrayList<PackageCallback>) getListeners()) {
                    callback.onPackagesUnavailable();
                }
            }
        }
    }
}
