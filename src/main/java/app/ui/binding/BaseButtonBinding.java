/*
 * Abstract data-binding base exposing one AppCompatButton, which CardButtonBinding fills from slot
 * 1 of its mapped views; it registers no binding component or local fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class BaseButtonBinding extends ViewDataBinding {
    public static final int NO_INCLUDE_ID = 0;
    public final AppCompatButton button;

    public BaseButtonBinding(View view, AppCompatButton button) {
        super(null, view, 0);
        this.button = button;
    }
}
