/*
 * Robolectric tests for the static helpers of LauncherBackup, run against the files and
 * preferences of a real activity. The backup and restore tests first lay down fixture files with
 * write, then call backupData or restoreData, then read the files back with read. The remaining
 * tests call the helpers directly with built inputs and check either the return value or the
 * exception thrown. Backup folders live under FileUtil.getBaseBackupPath(), and each backup is a
 * folder that holds copies under the original file names.
 */
package app.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;

import com.welrovan.os14.launcher.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LauncherBackupTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets a freshly built
     * activity with its own database and preference state.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void backupThenRestoreBringsEachFileBack() throws Exception {
        File db = activity.getDatabasePath("launcher.db");
        // The write-ahead log sits next to the database under the database path plus "-wal", and
        // the backup must carry it along with the database.
        File wal = new File(db.getPath() + "-wal");
        File prefs = new File(activity.getDataDir(), "shared_prefs/launcher.xml");
        write(db, "db 1");
        write(wal, "wal 1");
        // commit writes synchronously, so launcher.xml exists on disk before the backup copies it.
        activity.getSharedPreferences("launcher", Context.MODE_PRIVATE).edit().putString("k", "one").commit();

        LauncherBackup.backupData(activity, "b1");
        // The name passed to backupData becomes a folder of that name directly under the base
        // backup path.
        File backup = new File(FileUtil.getBaseBackupPath(), "b1");
        assertEquals("db 1", read(new File(backup, "launcher.db")));
        assertEquals("wal 1", read(new File(backup, "launcher.db-wal")));

        // All three sources are overwritten with second values so that only a working restore can
        // bring the first values back.
        write(db, "db 2");
        write(wal, "wal 2");
        activity.getSharedPreferences("launcher", Context.MODE_PRIVATE).edit().putString("k", "two").commit();
        LauncherBackup.restoreData(activity, backup);
        assertEquals("db 1", read(db));
        assertEquals("wal 1", read(wal));
        // The preferences are checked in the XML file rather than through the SharedPreferences
        // API, because restore replaces the file on disk.
        assertTrue(read(prefs).contains("one"));
    }

    @Test
    public void theOldestOfTenBackupsIsDeletedFirst() throws Exception {
        write(activity.getDatabasePath("launcher.db"), "db");
        activity.getSharedPreferences("launcher", Context.MODE_PRIVATE).edit().putString("k", "v").commit();
        File base = new File(FileUtil.getBaseBackupPath());
        for (int i = 0; i < 10; i++) {
            File old = new File(base, "old" + i);
            write(new File(old, "launcher.db"), "old");
            // Times in ms: old3 gets 1,000,000,000, the oldest, and every other folder gets
            // 1,000,000,000 + 1000 × (i + 1), so old0 is 1,000,001,000 and old9 is 1,000,010,000.
            // The assertion fails the test if the file system rejects the timestamp.
            assertTrue(old.setLastModified(1_000_000_000L + (i == 3 ? 0 : 1000L * (i + 1))));
        }
        // An eleventh folder is added here, and the expected listing keeps ten with old3 gone, so
        // pruning goes by modification time and not by name order.
        LauncherBackup.backupData(activity, "new");
        String[] left = base.list();
        // File.list returns entries in no guaranteed order, so the listing is sorted before it is
        // compared.
        Arrays.sort(left);
        assertEquals(Arrays.asList("new", "old0", "old1", "old2", "old4", "old5", "old6", "old7", "old8", "old9"),
                Arrays.asList(left));
    }

    @Test
    public void zipEntryOutsideTheFolderIsRefused() throws Exception {
        File dest = activity.getCacheDir();
        String destPath = dest.getCanonicalPath();
        // An entry under the destination passes without throwing.
        LauncherBackup.checkZipEntryPath(new File(dest, "a/b.txt"), destPath);
        // "../x" resolves to the destination's parent directory, which lies outside the
        // destination.
        assertThrows(SecurityException.class, () -> LauncherBackup.checkZipEntryPath(new File(dest, "../x"), destPath));
        // A sibling such as "cache2" shares the destination path as a string prefix but is refused
        // all the same.
        File sibling = new File(dest, "../" + dest.getName() + "2/x");
        assertThrows(SecurityException.class, () -> LauncherBackup.checkZipEntryPath(sibling, destPath));
    }

    @Test
    public void purchaseSignatureThatIsForgedOrMalformedFails() throws Exception {
        String data = "{\"orderId\":\"GPA.1\",\"productId\":\"prime\"}";
        // A signature of the full 256-byte length that was not made for this data fails.
        assertFalse(LauncherBackup.verifySignature(data, Base64.encodeToString(new byte[256], Base64.DEFAULT)));
        // Input too short to be a signature, text that is not Base64, and empty input all come
        // back false instead of throwing.
        assertFalse(LauncherBackup.verifySignature(data, "AAAA"));
        assertFalse(LauncherBackup.verifySignature(data, "not base64 !"));
        assertFalse(LauncherBackup.verifySignature(data, ""));
    }

    @Test
    public void contrastColorIsAPassingSwatchOrTheFallback() {
        // The yellow swatch wins over a dominant dark grey even though its population is only 10
        // against 500.
        Palette passes = Palette.from(Arrays.asList(new Palette.Swatch(0xFF333333, 500),
                new Palette.Swatch(0xFFFFEB3B, 10)));
        assertEquals(0xFFFFEB3B, LauncherBackup.pickContrastColor(passes));
        Palette dark = Palette.from(Arrays.asList(new Palette.Swatch(0xFF333333, 500),
                new Palette.Swatch(0xFF202020, 10)));
        // When no swatch qualifies, the fixed fallback 0xFFF7F7F7 is returned.
        assertEquals(0xFFF7F7F7, LauncherBackup.pickContrastColor(dark));
        // Whichever colour comes back for a single mid-grey swatch, it must reach a contrast ratio
        // of at least 4.5 against 0xFF303030.
        int grey = LauncherBackup.pickContrastColor(Palette.from(Arrays.asList(new Palette.Swatch(0xFF808080, 500))));
        assertTrue(ColorUtils.calculateContrast(grey, 0xFF303030) >= 4.5);
    }

    @Test
    public void multiUserSetHoldsSavedIdsUntilRemoved() {
        // Saved ids accumulate in one stored set, and removing 42 leaves 7 in place.
        LauncherBackup.saveMutliUser(activity, 42);
        LauncherBackup.saveMutliUser(activity, 7);
        assertTrue(LauncherBackup.checkMutliUser(activity, 42));
        LauncherBackup.removeMultiUser(activity, 42);
        assertFalse(LauncherBackup.checkMutliUser(activity, 42));
        assertTrue(LauncherBackup.checkMutliUser(activity, 7));
    }

    @Test
    public void propertyNamesOfKnownUnknownAndZero() {
        assertEquals("overrideImageLoad", LauncherBackup.getPropertyName(8));
        assertEquals("disableWidgetHeightLimitation", LauncherBackup.getPropertyName(32));
        assertEquals("", LauncherBackup.getPropertyName(5));
        // Flag 0 throws a NullPointerException, where unlisted flags such as 5 yield an empty
        // name.
        assertThrows(NullPointerException.class, () -> LauncherBackup.getPropertyName(0));
    }

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        // getBytes uses the platform default charset, the same one read decodes with, so the text
        // round-trips.
        Files.write(file.toPath(), text.getBytes());
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()));
    }
}
