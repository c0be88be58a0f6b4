/*
 * Abstract data-binding base without view fields that hands its three arguments unchanged to
 * ViewDataBinding; CardLottieBinding passes null, its root and 0.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseCardBinding extends ViewDataBinding {
    public static final int NO_INCLUDE_ID = 0;

    public BaseCardBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
