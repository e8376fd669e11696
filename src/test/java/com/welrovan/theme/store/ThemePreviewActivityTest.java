/*
 * Tests that ThemePreviewActivity lists launchable apps in a grid and keeps that list current.
 * addMail builds a LauncherActivityInfo through reflection on the hidden internal class and
 * registers it with the LauncherApps shadow, so the activity sees one labelled app with an icon.
 * The callbacks test adds and removes that app and drains the main looper before each count. The
 * last test installs PackageAppProvider as the AppProvider singleton, so a package-added broadcast
 * rather than LauncherApps drives the refresh. The singleton is cleared after every test.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.widget.GridView;
import android.widget.TextView;

import launcher.apps.AppProvider;
import launcher.apps.AppProviderTest;
import launcher.apps.PackageAppProvider;

import com.google.common.collect.Multimap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLauncherApps;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

// Native graphics: LauncherActivityInfo trims its label with Paint, which legacy graphics can't measure.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ThemePreviewActivityTest {

    @After
    public void dropProvider() {
        // AppProvider keeps a static instance; clearing it stops the next test from reusing a
        // provider built for this test's application.
        ReflectionHelpers.setStaticField(AppProvider.class, "instance", null);
    }

    @Test
    public void listsLauncherAppsWithLabelAndIcon() throws Exception {
        addMail();
        GridView grid = grid(Robolectric.buildActivity(ThemePreviewActivity.class).setup().get());
        // With only Mail registered, the grid must hold exactly one cell.
        assertEquals(1, grid.getAdapter().getCount());
        TextView cell = (TextView) grid.getAdapter().getView(0, null, grid);
        assertEquals("Mail", cell.getText().toString());
        // Index 1 of getCompoundDrawables is the top drawable, so the icon sits above the label.
        assertNotNull(cell.getCompoundDrawables()[1]);
    }

    @Test
    public void followsLauncherAppsCallbacks() throws Exception {
        GridView grid = grid(Robolectric.buildActivity(ThemePreviewActivity.class).setup().get());
        // The activity is already showing when Mail is registered, so only the package-added
        // callback can bring it into the grid.
        addMail().notifyPackageAdded("com.example.mail");
        // The callbacks reach the activity through the main looper, so it is drained before
        // counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getAdapter().getCount());
        // The shadow has no call to drop an activity, so Mail goes by emptying its list.
        ((Multimap<?, ?>) ReflectionHelpers.getStaticField(ShadowLauncherApps.class, "activityList")).clear();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LauncherApps.class)).notifyPackageRemoved("com.example.mail");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, grid.getAdapter().getCount());
    }

    /** Lists a launchable Mail activity in Robolectric's LauncherApps. */
    private static ShadowLauncherApps addMail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // LauncherActivityInfoInternal and IncrementalStatesInfo are hidden platform classes
        // reached by name; the incremental state is passed as null.
        Object internal = ReflectionHelpers.callConstructor(
                Class.forName("android.content.pm.LauncherActivityInfoInternal"),
                ClassParameter.from(android.content.pm.ActivityInfo.class, AppProviderTest.install("com.example.mail", "Mail")),
                ClassParameter.from(Class.forName("android.content.pm.IncrementalStatesInfo"), null),
                ClassParameter.from(android.os.UserHandle.class, Process.myUserHandle()));
        // The LauncherActivityInfo constructor taking a Context and the internal object is not
        // public either, so it is also called through reflection.
        LauncherActivityInfo info = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, app), ClassParameter.from(internal.getClass(), internal));
        ShadowLauncherApps launcherApps = shadowOf(app.getSystemService(LauncherApps.class));
        launcherApps.addActivity(Process.myUserHandle(), info);
        return launcherApps;
    }

    @Test
    public void refreshesWhenAPackageIsAdded() {
        Application app = RuntimeEnvironment.getApplication();
        // The package-manager provider is forced in so the package broadcast path drives the
        // refresh.
        ReflectionHelpers.setStaticField(AppProvider.class, "instance", ReflectionHelpers.callConstructor(
                PackageAppProvider.class, ClassParameter.from(Context.class, app)));
        GridView grid = grid(Robolectric.buildActivity(ThemePreviewActivity.class).setup().get());
        // The starting count is read rather than assumed, because the package manager can already
        // list other launchable activities.
        int before = grid.getAdapter().getCount();

        AppProviderTest.install("com.example.new", "New");
        // The broadcast carries a package: URI; draining the looper then delivers it and the
        // resulting refresh.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.new")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, grid.getAdapter().getCount());
    }

    private static GridView grid(ThemePreviewActivity activity) {
        // The lookup relies on the grid being the first child of android.R.id.content.
        return (GridView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
