/*
 * Binds a single root; unlike LayoutWpPreviewItemBinding it takes one view, not an array.
 */
package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ThemeFeedViewBinding extends StaticLayoutBinding {
    public ThemeFeedViewBinding(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
    }
}
