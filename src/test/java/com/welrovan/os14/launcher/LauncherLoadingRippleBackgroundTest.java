/*
 * Checks that clicks on the centre image of the inflated loading ripple toggle its wave
 * animations. showWaveAnimation starts them, one click clears them on the waves, and a second
 * click starts them again.
 */
package com.welrovan.os14.launcher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.LayoutInflater;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherLoadingRippleBackgroundTest {

    @Test
    public void tapOnCentreTogglesTheWaves() {
        LauncherLoadingRippleBackground ripple = (LauncherLoadingRippleBackground) LayoutInflater
                .from(RuntimeEnvironment.getApplication()).inflate(R.layout.launcher_loading_ripple, null);
        ImageView centre = ripple.findViewById(androidx.core.R.id.normal);
        // The waves are found by raw view ids: the first wave and the third.
        ImageView wave1 = ripple.findViewById(2131364108);
        ImageView wave3 = ripple.findViewById(2131364110);
        ripple.showWaveAnimation();
        assertNotNull(wave1.getAnimation());

        centre.performClick();
        assertNull(wave1.getAnimation());
        assertNull(wave3.getAnimation());

        centre.performClick();
        assertNotNull(wave1.getAnimation());
    }
}
