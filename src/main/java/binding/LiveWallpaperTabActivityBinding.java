/*
 * Single-root binding; every rebind call is a no-op inherited from StaticLayoutBinding.
 */
package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LiveWallpaperTabActivityBinding extends StaticLayoutBinding {
    public LiveWallpaperTabActivityBinding(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
    }
}
