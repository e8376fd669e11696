/*
 * Wraps one root view in a binding with no variables and no view fields.
 */
package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class WallpaperLatestViewListBinding extends StaticLayoutBinding {
    public WallpaperLatestViewListBinding(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
    }
}
