/*
 * Root-only binding; the (root, component) constructor reorders its arguments for the superclass.
 */
package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class PlayWallpaperActivityBinding extends StaticLayoutBinding {
    public PlayWallpaperActivityBinding(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
    }
}
