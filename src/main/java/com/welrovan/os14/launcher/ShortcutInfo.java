package com.welrovan.os14.launcher;

import android.content.ComponentName;
import android.content.Intent;

/**
 * A shortcut on the home screen (item type 1): the intent it starts and its title.
 */
public class ShortcutInfo extends ItemInfo {
    public final Intent intent;
    /** The component the intent starts; for an intent without one, its package alone. */
    public final ComponentName componentName;

    public ShortcutInfo(Intent intent, CharSequence title) {
        this.intent = intent;
        this.title = title;
        itemType = LauncherModel.ITEM_TYPE_SHORTCUT;
        componentName = intent.getComponent() != null ? intent.getComponent() : new ComponentName(String.valueOf(intent.getPackage()), "");
    }

    @Override
    public Intent getIntent() {
        return intent;
    }
}
