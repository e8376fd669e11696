/*
 * Tests the app providers that list launchable activities and pass on package changes. The shared
 * install helper registers an activity named Main in a package, with a label and a MAIN/LAUNCHER
 * filter, in Robolectric's package manager and returns its ActivityInfo so callers can set an
 * icon; ThemePreviewActivityTest uses it too. The tests check the package-manager provider's list
 * and its icon fallback, that both the package-manager and LauncherApps providers return nothing
 * for an unknown package, and how each package broadcast maps to a listener callback.
 */
package launcher.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;

import com.welrovan.os14.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppProviderTest {

    /** Installs a launchable activity Main in the package, labelled, in Robolectric's package manager. */
    public static ActivityInfo install(String packageName, String label) {
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        ActivityInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addActivityIfNotPresent(component);
        info.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The MAIN/LAUNCHER filter is what lets a launcher query find the activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
        return info;
    }

    @Test
    public void packageManagerProviderListsAppsWithIconFallback() {
        Application app = RuntimeEnvironment.getApplication();
        // One app with its own icon (a drawable of this package), one without.
        install(app.getPackageName(), "Own").icon = R.drawable.kk_widget_preview_8015;
        install("com.example.plain", "Plain");
        // With null for the package, the query covers every package for the current user.
        List<AppInfo> apps = new PackageAppProvider(app).queryApps(null, UserHandleKey.ofCurrentUser());
        // The two, beside the launcher's own home activity.
        assertEquals(3, apps.size());
        AppInfo own = null, plain = null;
        for (AppInfo app1 : apps) {
            if (app1.getLabel().toString().equals("Own")) own = app1;
            if (app1.getLabel().toString().equals("Plain")) plain = app1;
        }
        assertEquals(app.getPackageName(), own.getComponentName().getPackageName());
        // The app's own icon loads as a BitmapDrawable.
        assertTrue(own.getIcon(160) instanceof BitmapDrawable);
        // No icon of its own: the system's default app icon.
        assertTrue(plain.getIcon(160) instanceof AdaptiveIconDrawable);
    }

    @Test
    public void queryForAnUnknownPackageFindsNothing() {
        install("com.example.plain", "Plain");
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(new PackageAppProvider(app).queryApps("com.example.none", UserHandleKey.ofCurrentUser()).isEmpty());
        assertTrue(new LauncherAppsProvider(app).queryApps("com.example.none", UserHandleKey.ofCurrentUser()).isEmpty());
    }

    @Test
    public void packageBroadcastsReachTheListeners() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> calls = new ArrayList<>();
        new PackageAppProvider(app).addListener(new AppProvider.PackageCallback() {
            public void onPackageAdded() { calls.add("added"); }
            public void onPackageChanged() { calls.add("changed"); }
            public void onPackageRemoved() { calls.add("removed"); }
            public void onPackagesAvailable() { calls.add("available"); }
            public void onPackagesUnavailable() { calls.add("unavailable"); }
        });
        // The expected calls trace these sends in order: a new add gives added, a replacing add
        // gives changed, a plain removal gives removed, a replacing removal gives nothing, a
        // change gives changed, an add with an empty package name gives nothing, and the two
        // external-application broadcasts give available and unavailable.
        send(app, Intent.ACTION_PACKAGE_ADDED, "package:a", false);
        send(app, Intent.ACTION_PACKAGE_ADDED, "package:a", true);
        send(app, Intent.ACTION_PACKAGE_REMOVED, "package:a", false);
        send(app, Intent.ACTION_PACKAGE_REMOVED, "package:a", true);
        send(app, Intent.ACTION_PACKAGE_CHANGED, "package:a", false);
        send(app, Intent.ACTION_PACKAGE_ADDED, "package:", false);
        send(app, Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE, null, false);
        send(app, Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE, null, false);
        assertEquals(Arrays.asList("added", "changed", "removed", "changed", "available", "unavailable"), calls);
    }

    private static void send(Application app, String action, String data, boolean replacing) {
        // The external-application broadcasts are sent with no data URI.
        Intent intent = new Intent(action, data == null ? null : Uri.parse(data));
        if (replacing) intent.putExtra(Intent.EXTRA_REPLACING, true);
        app.sendBroadcast(intent);
        // The main looper is drained after each send, so callbacks are recorded before the next
        // broadcast goes out and stay in order.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
