package com.welrovan.os14.launcher.locker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welrovan.os14.launcher.R;

/**
 * The lock pattern screen, started with its mode: 1102 or 1108 sets a new pattern, 1107 changes it.
 */
public class ChooseLockPattern extends Activity {
    public static final String EXTRA_MODE = "mode";

    public static void startChooseLockActivity(int mode, Activity activity) {
        activity.startActivity(new Intent(activity, ChooseLockPattern.class).putExtra(EXTRA_MODE, mode));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getIntExtra(EXTRA_MODE, 1102) == 1107 ? R.string.lock_change : R.string.lock_set);
    }
}
