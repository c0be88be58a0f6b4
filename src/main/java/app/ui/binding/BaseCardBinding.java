package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for CardLottieBinding. It forwards its constructor arguments unchanged.
 */
public abstract class BaseCardBinding extends ViewDataBinding {
    public static final int NO_INCLUDE_ID = 0;

    public BaseCardBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
