/*
 * Exposes no view fields of its own; code using it reaches child views through the root.
 */
package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SetWallpaperActivityBinding extends StaticLayoutBinding {
    public SetWallpaperActivityBinding(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
    }
}
