/*
 * Drives the launcher's preference screens through Robolectric using three helpers. start builds
 * an activity and drains the main looper. tap runs a preference's click the way the screen's list
 * does. press clicks a button on the latest dialog and drains the looper again. Each test chains
 * these steps and inspects the dialog, intent or preference values left behind. Default
 * SharedPreferences and the static Workspace.mSwipeGestureOn are shared state, so tests set what
 * they rely on first.
 */
package com.welrovan.os14.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welrovan.os14.launcher.locker.ChooseLockPattern;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class LauncherSettingTest {

    public static <T extends PreferenceActivity> T start(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        // setup() alone can leave posted work undone, and idling runs it so the screen is ready.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the preference under key the way the screen's list does. */
    public static void tap(PreferenceActivity activity, String key) {
        // performClick(PreferenceScreen) is called by reflection because it is not part of the
        // public Preference API.
        ReflectionHelpers.callInstanceMethod(activity.findPreference(key), "performClick",
                ClassParameter.from(PreferenceScreen.class, activity.getPreferenceScreen()));
    }

    public static AlertDialog dialog() {
        // Returns the most recent dialog whether or not it is still showing, cast to the androidx
        // AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the dialog on top and returns that dialog. */
    public static AlertDialog press(int which) {
        AlertDialog dialog = dialog();
        dialog.getButton(which).performClick();
        // Button handlers may post work, such as opening the next dialog, so the looper is drained
        // before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    public static String title(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void sharesTheAppThroughAChooser() {
        LauncherSetting setting = start(LauncherSetting.class);
        tap(setting, "pref_share_app");
        // The share tap wraps an ACTION_SEND in a chooser, and the text must end with "id=" plus
        // this package name.
        Intent chooser = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + setting.getPackageName()));
    }

    @Test
    public void nestedScreenDialogGetsAnUpButtonThatClosesIt() {
        LauncherSetting setting = start(LauncherSetting.class);
        tap(setting, "pref_gesture");
        // The nested screen shows its own Dialog, which must carry an up button and the gestures
        // title.
        Dialog dialog = ((PreferenceScreen) setting.findPreference("pref_gesture")).getDialog();
        assertTrue(dialog.isShowing());
        ActionBar actionBar = dialog.getActionBar();
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertEquals(setting.getString(R.string.gestures), actionBar.getTitle().toString());
        // Selecting android.R.id.home through the window callback stands for pressing up, and it
        // must close the dialog.
        dialog.getWindow().getCallback().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void swipeDownTurnsOnOnlyThroughItsDialog() {
        // The flag is static and survives between tests, so it is reset before the screen starts.
        Workspace.mSwipeGestureOn = false;
        LauncherSetting setting = start(LauncherSetting.class);
        CheckBoxPreference swipeDown = (CheckBoxPreference) setting.findPreference("pref_guesture_swipe_down");
        CheckBoxPreference search = (CheckBoxPreference) setting.findPreference("pref_guesture_swipe_down_search");
        // Search is checked beforehand so the test can show that turning swipe-down on disables
        // and unchecks it.
        search.setChecked(true);
        tap(setting, "pref_guesture_swipe_down");
        // The tap alone does not check the box; only the dialog's positive button does.
        assertFalse(swipeDown.isChecked());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Workspace.mSwipeGestureOn);
        // The preference is stored as the string "1", not as a boolean.
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(setting).getString("pref_guesture_swipe_down", null));
        assertTrue(swipeDown.isChecked());
        assertFalse(search.isEnabled() || search.isChecked());

        // The drawer screen's swipe-down preference goes through the same confirmation.
        ABCDrawerPrefActivity drawer = start(ABCDrawerPrefActivity.class);
        tap(drawer, "pref_drawer_swipe_down");
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(((CheckBoxPreference) drawer.findPreference("pref_drawer_swipe_down")).isChecked());
    }

    @Test
    public void restoreDialogClearsTheScreensSettingsThenConfirmsARestart() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // One key for the main screen, one for the drawer, and a grid row value that neither
        // restore removes.
        prefs.edit().putBoolean("pref_guesture_swipe_down_search", true).putBoolean("pref_drawer_swipe_down", true)
                .putInt("pref_desktop_grid_row", 5).commit();

        ABCDrawerPrefActivity drawer = start(ABCDrawerPrefActivity.class);
        // The drawer restore clears only drawer keys, so the main screen's key survives.
        restoreAndRestart(drawer, "pref_drawer_restore_defaults");
        assertFalse(prefs.contains("pref_drawer_swipe_down"));
        assertTrue(prefs.contains("pref_guesture_swipe_down_search"));

        LauncherSetting setting = start(LauncherSetting.class);
        restoreAndRestart(setting, "pref_restore_defaults");
        assertFalse(prefs.contains("pref_guesture_swipe_down_search"));
        // The main restore clears its own key but keeps the grid row at 5.
        assertEquals(5, prefs.getInt("pref_desktop_grid_row", 0));
    }

    private static void restoreAndRestart(PreferenceActivity activity, String key) {
        tap(activity, key);
        // The first positive press closes the restore dialog. A confirmation then opens, using the
        // same title string as the badge restart confirmation.
        assertFalse(press(DialogInterface.BUTTON_POSITIVE).isShowing());
        assertEquals(activity.getString(0x7f120561), title(dialog()));
        press(DialogInterface.BUTTON_POSITIVE);
        // Confirming starts this package's home intent and finishes the settings activity.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(activity.getPackageName(), home.getPackage());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fontScanFindsFontFilesAndStopStopsIt() throws Exception {
        // Two of the three files end in .ttf or .otf, whatever their case, so the scan reports 2
        // fonts.
        File dir = new File(Environment.getExternalStorageDirectory(), "Fonts");
        dir.mkdirs();
        for (String name : new String[] {"a.ttf", "b.OTF", "c.txt"}) {
            new File(dir, name).createNewFile();
        }
        LauncherSetting setting = start(LauncherSetting.class);
        tap(setting, "pref_fonts");
        AlertDialog scanning = dialog();
        // Draining the looper lets the scan finish and replace the scanning dialog with the result
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog found = dialog();
        assertFalse(scanning.isShowing());
        assertEquals(setting.getString(R.string.fonts_found, 2),
                ((TextView) found.findViewById(android.R.id.message)).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(found.isShowing());

        tap(setting, "pref_fonts");
        scanning = dialog();
        // The second scan is stopped before the looper runs, so no result dialog appears and the
        // latest dialog stays the scanning one.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(scanning.isShowing());
        assertSame(scanning, dialog());
    }

    @Test
    public void lockDialogStartsThePatternChooserInItsMode() {
        LauncherSetting setting = start(LauncherSetting.class);
        // The positive button's mode depends on Utilities.IS_IOS_LAUNCHER, neutral always gives
        // 1107, and -1 marks the negative button, which starts nothing.
        int[][] buttons = {{DialogInterface.BUTTON_POSITIVE, Utilities.IS_IOS_LAUNCHER ? 1108 : 1102},
                {DialogInterface.BUTTON_NEUTRAL, 1107}, {DialogInterface.BUTTON_NEGATIVE, -1}};
        for (int[] button : buttons) {
            tap(setting, "pref_lock_pattern");
            assertFalse(press(button[0]).isShowing());
            Intent started = shadowOf(setting).getNextStartedActivity();
            if (button[1] < 0) {
                assertNull(started);
            } else {
                assertEquals(ChooseLockPattern.class.getName(), started.getComponent().getClassName());
                assertEquals(button[1], started.getIntExtra(ChooseLockPattern.EXTRA_MODE, 0));
            }
        }
    }

    @Test
    public void eyeProtectionAsksForTheOverlayPermissionWhenMissing() {
        LauncherSetting setting = start(LauncherSetting.class);
        // With overlay permission denied, confirming eye protection opens the platform overlay
        // settings for this package.
        ShadowSettings.setCanDrawOverlays(false);
        tap(setting, "pref_eye_protection");
        press(DialogInterface.BUTTON_POSITIVE);
        Intent intent = shadowOf(setting).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        assertEquals("package:" + setting.getPackageName(), intent.getDataString());
    }

    @Test
    public void badgesOpenNotificationAccessOrConfirmARestart() {
        LauncherSetting setting = start(LauncherSetting.class);
        // The positive button opens notification listener settings in a new task.
        tap(setting, "pref_notification_badge");
        press(DialogInterface.BUTTON_POSITIVE);
        Intent access = shadowOf(setting).getNextStartedActivity();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", access.getAction());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, access.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        tap(setting, "pref_notification_badge");
        // The neutral button leads to a restart confirmation with a yes button, and confirming it
        // goes home.
        press(DialogInterface.BUTTON_NEUTRAL);
        AlertDialog confirm = dialog();
        assertEquals(setting.getString(0x7f120561), title(confirm));
        assertEquals(setting.getString(R.string.yes), confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(shadowOf(setting).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
