/*
 * Binds one root; the pending-binding check reports false, so nothing waits to rebind.
 */
package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class WallpaperFeedItemViewBinding extends StaticLayoutBinding {
    public WallpaperFeedItemViewBinding(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
    }
}
