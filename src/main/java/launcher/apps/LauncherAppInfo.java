/*
 * Adapts a LauncherActivityInfo from the platform LauncherApps service to AppInfo, passing icon,
 * component and label requests straight to it.
 */
package launcher.apps;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class LauncherAppInfo extends AppInfo {

    private final LauncherActivityInfo activityInfo;

    LauncherAppInfo(LauncherActivityInfo info) {
        activityInfo = info;
    }

    @Override
    public Drawable getIcon(int density) {
        // The platform adds the profile badge to the icon, so apps from a managed profile come
        // back already marked.
        return activityInfo.getBadgedIcon(density);
    }

    @Override
    public ComponentName getComponentName() {
        return activityInfo.getComponentName();
    }

    @Override
    public CharSequence getLabel() {
        return activityInfo.getLabel();
    }
}
