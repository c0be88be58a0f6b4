/*
 * Abstract data-binding base without view fields; it forwards its arguments to ViewDataBinding, as
 * ProgressBinding does with null, root and 0.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseStatusBinding extends ViewDataBinding {
    public static final int NO_INCLUDE_ID = 0;

    public BaseStatusBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
