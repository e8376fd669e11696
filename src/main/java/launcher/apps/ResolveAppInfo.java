/*
 * Adapts a PackageManager ResolveInfo to AppInfo. The component name is built once from the
 * resolved activity's package and class name, and the label is loaded again on every call. getIcon
 * tries three sources in turn: the activity's icon resource at the requested density, then
 * ResolveInfo.loadIcon, then the system default app icon.
 */
package launcher.apps;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.welrovan.os14.launcher.Utilities;

@SuppressWarnings("deprecation")
public final class ResolveAppInfo extends AppInfo {

    private final ResolveInfo resolveInfo;
    private final ActivityInfo activityInfo;
    private final PackageManager packageManager;
    private final ComponentName componentName;

    public ResolveAppInfo(Context context, ResolveInfo resolveInfo) {
        this.resolveInfo = resolveInfo;
        activityInfo = resolveInfo.activityInfo;
        componentName = new ComponentName(activityInfo.packageName, activityInfo.name);
        packageManager = context.getPackageManager();
    }

    @Override
    public Drawable getIcon(int density) {
        ResolveInfo info = resolveInfo;
        int iconId = info.getIconResource();
        Drawable d = null;
        // A density of 0 or an icon resource id of 0 skips the resource lookup and goes straight
        // to loadIcon.
        if (density != 0 && iconId != 0) {
            try {
                // The resources come from the app that owns the activity, because the icon id is
                // only valid inside that package.
                Resources resources = packageManager.getResourcesForApplication(activityInfo.applicationInfo);
                if (Utilities.HAS_DENSITY_DRAWABLES) {
                    d = resources.getDrawableForDensity(iconId, density);
                } else {
                    d = resources.getDrawable(iconId);
                }
            } catch (PackageManager.NameNotFoundException | Resources.NotFoundException ignore) {
            }
        }

        // d is still null here when the lookup was skipped, hit a missing package or resource, or
        // returned null.
        if (d == null) {
            d = info.loadIcon(packageManager);
        }

        if (d == null) {
            Resources resources = Resources.getSystem();
            if (Utilities.HAS_DENSITY_DRAWABLES) {
                d = resources.getDrawableForDensity(android.R.mipmap.sym_def_app_icon, density);
            } else {
                d = resources.getDrawable(android.R.mipmap.sym_def_app_icon);
            }
        }
        return d;
    }

    @Override
    public ComponentName getComponentName() {
        return componentName;
    }

    @Override
    public CharSequence getLabel() {
        return resolveInfo.loadLabel(packageManager);
    }
}
