package launcher.apps;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;

/**
 * Describes a launchable application.
 */
public abstract class AppInfo {

    /**
     * Package-private, so only classes in this package can extend AppInfo.
     */
    AppInfo() {}

    /**
     * Returns the icon for this application.
     */
    public abstract Drawable getIcon(int density);

    public abstract ComponentName getComponentName();

    public abstract CharSequence getLabel();
}
