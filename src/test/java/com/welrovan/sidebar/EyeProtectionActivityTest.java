/*
 * Robolectric tests for EyeProtectionActivity, whose two switch rows turn a screen filter overlay
 * on and off. Overlay windows are counted through the shadow window manager, keeping only views
 * added with the TYPE_APPLICATION_OVERLAY window type. With the overlay permission granted, one
 * test checks that the main switch and the second row move together, with icon, title color and
 * time text following each change. With the permission denied, the other follows the dialog into
 * the overlay-permission settings and checks that resuming after the grant turns the filter on.
 * After each test the activity's static filter field is reset so one test's overlay cannot show up
 * in the next.
 */
package com.welrovan.sidebar;

import static com.welrovan.os14.launcher.LauncherSettingTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.welrovan.sidebar.view.SwitchView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EyeProtectionActivityTest {

    @After
    public void dropFilter() {
        // The field is static, so without this reset a filter left on by one test would still be
        // present in the next and break its overlay count.
        ReflectionHelpers.setStaticField(EyeProtectionActivity.class, "filter", null);
    }

    private static void tap(SwitchView view) {
        // The tap goes to the child with id mainLayout, which is where these tests expect
        // SwitchView to take clicks.
        view.findViewById(R.id.mainLayout).performClick();
    }

    private static TextView child(SwitchView view, int id) {
        return view.findViewById(id);
    }

    /** The overlay windows added through the application's window manager. */
    private static long overlays() {
        Application app = RuntimeEnvironment.getApplication();
        // Only overlay-type windows count, so the activity's own window and any other window types
        // added during setup are ignored.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Application.WINDOW_SERVICE))).getViews().stream()
                .filter(v -> ((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                .count();
    }

    @Test
    public void switchesTurnTheFilterOnAndOff() {
        // Granting the draw-over-apps permission up front lets the switch show the filter
        // directly, without the permission dialog.
        ShadowSettings.setCanDrawOverlays(true);
        EyeProtectionActivity activity = Robolectric.buildActivity(EyeProtectionActivity.class).setup().get();
        SwitchView on = activity.findViewById(R.id.eye_switch);
        SwitchView since = activity.findViewById(R.id.eye_since);
        assertEquals(activity.getString(R.string.eye_protection), child(on, R.id.title).getText().toString());
        // The main row shows no icon container but a visible placeholder; the second row hides its
        // icon and keeps an invisible placeholder, which still takes up its space.
        assertEquals(View.GONE, on.findViewById(R.id.iconContainer).getVisibility());
        assertEquals(View.GONE, since.findViewById(R.id.icon).getVisibility());
        assertEquals(View.VISIBLE, on.findViewById(R.id.placeholder).getVisibility());
        assertEquals(View.INVISIBLE, since.findViewById(R.id.placeholder).getVisibility());

        // While the filter is off, tapping the second row changes nothing and adds no overlay.
        tap(since);
        assertFalse(since.getChecked());
        assertEquals(0, overlays());

        // Turning the main switch on checks both rows and adds exactly one overlay window.
        tap(on);
        assertTrue(on.getChecked());
        assertTrue(since.getChecked());
        assertEquals(1, overlays());
        assertEquals(R.drawable.switch_open, shadowOf(on.findViewById(R.id.icon).getBackground()).getCreatedFromResId());
        assertEquals(activity.getColor(R.color.fx_color_green), child(since, R.id.title).getCurrentTextColor());
        // While on, the time text must differ from the off label.
        assertFalse(activity.getString(R.string.eye_off).equals(child(since, R.id.time).getText().toString()));

        // Tapping the second row while on turns the whole filter off: the overlay goes away and
        // the closed icon, gray title and off label come back.
        tap(since);
        assertFalse(on.getChecked());
        assertEquals(0, overlays());
        assertEquals(R.drawable.switch_close, shadowOf(on.findViewById(R.id.icon).getBackground()).getCreatedFromResId());
        assertEquals(activity.getColor(R.color.fx_color_gray), child(since, R.id.title).getCurrentTextColor());
        assertEquals(activity.getString(R.string.eye_off), child(since, R.id.time).getText().toString());
    }

    @Test
    public void missingPermissionOpensItsSettingsAndTheFilterGoesOnOnReturn() {
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<EyeProtectionActivity> controller = Robolectric.buildActivity(EyeProtectionActivity.class).setup();
        EyeProtectionActivity activity = controller.get();
        SwitchView on = activity.findViewById(R.id.eye_switch);
        // Without the permission the tap leaves the switch unchecked and shows a dialog; press,
        // from LauncherSettingTest, clicks its positive button.
        tap(on);
        assertFalse(on.getChecked());
        press(DialogInterface.BUTTON_POSITIVE);
        // The positive button must open the overlay-permission settings for this package, given as
        // a package: URI.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());

        // With checkActivities on, starting an intent that no activity handles fails, and the
        // assertion below checks the toast the activity shows instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        tap(on);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(0x7f120263), ShadowToast.getTextOfLatestToast());

        // Granting the permission and then pausing and resuming stands for the return from
        // settings, and the resume alone must turn the filter on.
        ShadowSettings.setCanDrawOverlays(true);
        controller.pause().resume();
        assertTrue(on.getChecked());
        assertEquals(1, overlays());
    }
}
