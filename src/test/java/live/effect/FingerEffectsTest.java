/*
 * Tests the finger effects drawn on the launcher's drag layer: the effect catalogue, how a
 * particle moves, fades and turns over time, how touch movement spawns more particles, and that an
 * effect picked in the settings applies once the home screen resumes. Frame is a Canvas whose two
 * bitmap-drawing overrides record each particle's position, alpha and angle instead of drawing it.
 * start stores the chosen effect, builds the launcher and draws a first frame. touch sends events
 * to the drag layer, and frame advances the Robolectric clock before drawing, so each particle is
 * read at a chosen age.
 */
package live.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.tortadex.LiveEffectItem;
import com.tortadex.finger.FingerItem;
import com.welrovan.os14.launcher.Launcher;
import com.welrovan.os14.launcher.LauncherSetting;
import com.welrovan.os14.launcher.LauncherSettingTest;
import com.welrovan.os14.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** ParticleEffect is instrumented so that its System.currentTimeMillis reads the test clock. */
@Config(instrumentedPackages = "live.effect")
@RunWith(RobolectricTestRunner.class)
public class FingerEffectsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by start or by the settings test; touch and frame both draw on it.
     */
    private View layer;

    /** Records each effect bitmap drawn: its centre x and y, alpha and turn in degrees. */
    private static final class Frame extends Canvas {
        final List<float[]> draws = new ArrayList<>();

        Frame() {
            super(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
            // This overload draws without turning, so its angle is recorded as 0.
            draws.add(new float[] {dst.centerX(), dst.centerY(), paint.getAlpha(), 0});
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
            float[] v = new float[9];
            // The bitmap's centre is mapped through the matrix to find where it lands; for a
            // rotation by θ at scale s, MSKEW_Y is s·sin θ and MSCALE_X is s·cos θ, so atan2 of
            // the two gives θ.
            float[] centre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
            matrix.getValues(v);
            matrix.mapPoints(centre);
            draws.add(new float[] {centre[0], centre[1], paint.getAlpha(),
                    Math.round(Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X])))});
        }
    }

    private void start(String effect) {
        if (effect != null) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_finger_effect", effect).commit();
        }
        layer = Robolectric.buildActivity(Launcher.class).setup().get().findViewById(R.id.drag_layer);
        frame(0);
    }

    private void touch(int action, float x, float y) {
        // Down time, event time and meta state are all 0; only the action and the position matter
        // to these tests.
        layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Draws a frame after ms. */
    private List<float[]> frame(long ms) {
        // Moves the clock that ParticleEffect reads, so each particle ages by exactly ms between
        // two frames.
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
        Frame frame = new Frame();
        layer.draw(frame);
        return frame.draws;
    }

    @Test
    public void catalogueIsBuiltOnceInOrderWithBitmapImages() {
        ArrayList<LiveEffectItem> items = EffectItems.getItems();
        // The second call returns the very same list, so the catalogue is built once and shared.
        assertSame(items, EffectItems.getItems());
        StringBuilder names = new StringBuilder();
        for (LiveEffectItem item : items) {
            FingerItem finger = (FingerItem) item;
            names.append(item.getName()).append(':').append(finger.getType()).append(',');
            assertTrue(app.getDrawable(item.getPreviewId()) instanceof BitmapDrawable);
            // The none item has no resource ids, so its null is treated as an empty array.
            for (int id : finger.getResourceIds() == null ? new int[0] : finger.getResourceIds()) {
                assertTrue(app.getDrawable(id) instanceof BitmapDrawable);
            }
        }
        // Each entry is written as name:type, in catalogue order, 36 in all.
        assertEquals("none:1,cute3:6,cute2:6,cute1:2,panda:6,footprint2:6,dog:2,footprint:6,cat:1,pig:2,tongue:2,"
                + "lightning:2,sweet tube:5,emoji:2,fireworks:2,love:1,tree:6,sugar:2,butterfly:6,love2:1,cactus:2,"
                + "pineapple:3,gold:4,money:6,shell:5,feather:6,smiley face:8,love3:1,lips:2,star:6,horse:7,"
                + "watermelon:7,fireworks2:2,glasses:2,2019:5,summer:2,", names.toString());
        assertNull(((FingerItem) items.get(0)).getResourceIds());
        FingerItem pig = (FingerItem) items.get(9);
        assertEquals(2131232122, pig.getPreviewId());
        assertEquals(2131232124, pig.getResourceIds()[2]);
        // Clearing the shared list and asking again gives all 36 items back, so the catalogue
        // refills when it is empty.
        items.clear();
        assertEquals(36, EffectItems.getItems().size());
    }

    @Test
    public void risingEffectMovesEvenlyAndFadesOverItsSecond() {
        start("cute3");
        touch(MotionEvent.ACTION_DOWN, 100, 300);
        float[] first = frame(0).get(0);
        // At first the particle sits on the touch point, fully opaque and unturned.
        assertEquals("[100.0, 300.0, 255.0, 0.0]", Arrays.toString(first));
        float[] half = frame(500).get(0);
        float dx = half[0] - 100;
        float dy = half[1] - 300;
        // At 500 ms it has risen less than 4 px and drifted less than 4 px sideways, and alpha is
        // halved: 255 × (1 − 500/1000) = 127.5, read as 127.
        assertTrue(Math.abs(dx) < 4 && dy < 0 && dy > -4);
        assertEquals(127, half[2], 0);
        float[] later = frame(250).get(0);
        // On the third frame the offset is exactly twice the second frame's, while alpha follows
        // elapsed time: 255 × (1 − 750/1000) = 63.75, read as 63.
        assertEquals(100 + 2 * dx, later[0], 0.01);
        assertEquals(300 + 2 * dy, later[1], 0.01);
        assertEquals(63, later[2], 0);
        // At 1000 ms the particle is gone and nothing is drawn.
        assertEquals(0, frame(250).size());
    }

    @Test
    public void goldArcsAndTurnsAndMovesSpawnThreeAfter30PxAnd120Ms() {
        start("gold");
        touch(MotionEvent.ACTION_DOWN, 100, 300);
        assertEquals(1, frame(0).size());
        // Frames at 125 and 250 ms, then a third draw at 250 ms with no time added.
        float y1 = frame(125).get(0)[1];
        float[] second = frame(125).get(0);
        float y3 = frame(0).get(0)[1];
        // The first step rises between 18 and 28 px.
        assertTrue(y1 - 300 <= -18 && y1 - 300 > -28);
        // Successive steps differ by 2 px, a constant downward pull that bends the rise into an
        // arc.
        assertEquals(2, (y3 - second[1]) - (second[1] - y1), 0.01);
        assertEquals(255, second[2], 0);
        // Mid-flight the particle is still opaque and drawn turned 90 degrees.
        assertEquals(90, second[3], 0);

        // A 20 px move spawns nothing; at 40 px from the touch three more appear, 1 + 3 = 4.
        touch(MotionEvent.ACTION_MOVE, 120, 300);
        assertEquals(1, frame(0).size());
        touch(MotionEvent.ACTION_MOVE, 140, 300);
        assertEquals(4, frame(0).size());
        // Neither move to 200 adds a particle, the second one coming 121 ms after the spawn at
        // 140; lifting the finger then adds three, 4 + 3 = 7.
        touch(MotionEvent.ACTION_MOVE, 200, 300);
        assertEquals(4, frame(120).size());
        touch(MotionEvent.ACTION_MOVE, 200, 300);
        assertEquals(4, frame(1).size());
        touch(MotionEvent.ACTION_UP, 200, 300);
        assertEquals(7, frame(0).size());
    }

    @Test
    public void theEffectChosenInTheSettingsDrawsWhenTheHomeScreenResumes() {
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        layer = home.get().findViewById(R.id.drag_layer);
        for (int effect : new int[] {1, 0}) { // cute3, whose touch spawns one particle, then none
            home.pause();
            // The home screen is paused while the settings screen is open and resumed afterwards,
            // as when a user leaves and comes back.
            LauncherSettingTest.tap(LauncherSettingTest.start(LauncherSetting.class), "pref_finger_effect");
            LauncherSettingTest.dialog().getListView().performItemClick(null, effect, 0);
            home.resume();
            touch(MotionEvent.ACTION_DOWN, 100, 300);
            // After 16 ms, cute3 shows one particle and none shows zero, so the count equals the
            // list position picked.
            assertEquals(effect, frame(16).size());
        }
    }

    @Test
    public void noneByDefaultSpawnsNothing() {
        // With no effect stored, the default draws nothing on touch down or on a move.
        start(null);
        touch(MotionEvent.ACTION_DOWN, 100, 300);
        assertEquals(0, frame(200).size());
        touch(MotionEvent.ACTION_MOVE, 200, 300);
        assertEquals(0, frame(0).size());
    }
}
