/*
 * Takes the layout's single root and hands it, after the component, to StaticLayoutBinding's
 * constructor.
 */
package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class WallpaperEachCategoryActivityBinding extends StaticLayoutBinding {
    public WallpaperEachCategoryActivityBinding(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
    }
}
