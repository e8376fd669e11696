/*
 * Single-root binding; any setVariable call returns false, as there are no variables to accept.
 */
package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class WallpaperCategoryViewBinding extends StaticLayoutBinding {
    public WallpaperCategoryViewBinding(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
    }
}
