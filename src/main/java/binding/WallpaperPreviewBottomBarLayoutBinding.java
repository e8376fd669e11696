/*
 * Holds the single root of its layout; all binding callbacks are inherited no-ops from
 * StaticLayoutBinding.
 */
package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class WallpaperPreviewBottomBarLayoutBinding extends StaticLayoutBinding {
    public WallpaperPreviewBottomBarLayoutBinding(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
    }
}
