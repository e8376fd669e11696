/*
 * Binds one root view with no variables; the constructor passes the component first to
 * StaticLayoutBinding.
 */
package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DetailTitleBarLayoutBinding extends StaticLayoutBinding {
    public DetailTitleBarLayoutBinding(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
    }
}
