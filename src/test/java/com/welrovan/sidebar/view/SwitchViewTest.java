/*
 * Checks that a SwitchView built in code ignores taps both with no listener set and while
 * inactive, staying unchecked, and that setActive(false) also disables the view.
 */
package com.welrovan.sidebar.view;

import static org.junit.Assert.assertFalse;

import android.view.ContextThemeWrapper;

import com.welrovan.sidebar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwitchViewTest {

    @Test
    public void tapWithoutListenerOrWhileInactiveChangesNothing() {
        SwitchView view = new SwitchView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Settings), null);
        // With no listener yet, the tap must leave the view unchecked.
        view.findViewById(R.id.mainLayout).performClick();
        assertFalse(view.getChecked());

        // a callback that is not the eye-protection screen would fail, so the block comes first
        view.setListener(new SwitchView.SwitchCallback() { }, 0);
        view.setActive(false);
        view.findViewById(R.id.mainLayout).performClick();
        assertFalse(view.getChecked());
        // setActive(false) also clears the view's enabled state.
        assertFalse(view.isEnabled());
    }
}
