/*
 * Checks CollisionHelper's three services: whether a rectangle collides with any registered body,
 * whether a rectangle leaves the configured range, and the shared instance backed by preferences.
 * A body is registered by filling in the RectF that addBody returns.
 */
package com.tortadex.particle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollisionHelperTest {

    @Test
    public void collidesBelowThresholdOnly() {
        CollisionHelper helper = new CollisionHelper();
        helper.addBody().set(0, 0, 20, 20);            // width 20, centre (10, 10)
        // width 10: threshold 15; centre 12 away collides, centre exactly 15 away does not
        assertTrue(helper.collidesWithAny(new RectF(17, 5, 27, 15)));
        // The centre (25, 10) is exactly 15 from (10, 10), so a distance equal to the threshold is
        // not a collision.
        assertFalse(helper.collidesWithAny(new RectF(20, 5, 30, 15)));
    }

    @Test
    public void bodyWithEqualBoundsIsSkipped() {
        CollisionHelper helper = new CollisionHelper();
        helper.addBody().set(0, 0, 20, 20);
        // A candidate with the same bounds as a body is not tested against it, so a body never
        // collides with itself.
        assertFalse(helper.collidesWithAny(new RectF(0, 0, 20, 20)));
    }

    @Test
    public void rangeTest() {
        CollisionHelper helper = new CollisionHelper();
        helper.setRange(0, 0, 100, 200);
        // setRange takes left, top, right and bottom, and each rectangle that follows crosses
        // exactly one edge by one unit.
        assertFalse(helper.isOutOfRange(new RectF(10, 10, 90, 190)));
        assertTrue(helper.isOutOfRange(new RectF(-1, 10, 90, 190)));
        assertTrue(helper.isOutOfRange(new RectF(10, 10, 101, 190)));
        assertTrue(helper.isOutOfRange(new RectF(10, -1, 90, 190)));
        assertTrue(helper.isOutOfRange(new RectF(10, 10, 90, 201)));
    }

    @Test
    public void preferencesInstanceIsSharedAndBacked() {
        CollisionHelper helper = CollisionHelper.getInstance(RuntimeEnvironment.getApplication());
        // getInstance returns the same object on repeated calls with the same context.
        assertSame(helper, CollisionHelper.getInstance(RuntimeEnvironment.getApplication()));
        helper.getSharedPreferences().edit().putInt("k", 3).commit();
        // The helper's preferences are the "update_data" file opened with mode 0, MODE_PRIVATE.
        assertTrue(RuntimeEnvironment.getApplication()
                .getSharedPreferences("update_data", 0).contains("k"));
    }
}
