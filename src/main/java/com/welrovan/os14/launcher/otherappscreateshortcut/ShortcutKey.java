package com.welrovan.os14.launcher.otherappscreateshortcut;

import android.content.Intent;
import android.os.UserHandle;

import com.welrovan.os14.launcher.ItemInfo;

import java.util.Objects;

/**
 * A deep shortcut of an app: the app's package, the user and the shortcut's id.
 */
public class ShortcutKey {
    public final String packageName;
    public final UserHandle user;
    public final String id;

    public ShortcutKey(String packageName, UserHandle user, String id) {
        this.packageName = packageName;
        this.user = user;
        this.id = id;
    }

    /** The key of a deep-shortcut item, whose intent names the package and the "shortcut_id". */
    public static ShortcutKey fromItemInfo(ItemInfo item) {
        Intent intent = item.getIntent();
        return new ShortcutKey(intent.getPackage(), item.user.getUserHandle(), intent.getStringExtra("shortcut_id"));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ShortcutKey && Objects.equals(packageName, ((ShortcutKey) o).packageName)
                && Objects.equals(user, ((ShortcutKey) o).user) && Objects.equals(id, ((ShortcutKey) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName, user, id);
    }
}
