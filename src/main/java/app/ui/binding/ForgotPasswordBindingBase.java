/*
 * Abstract base for the forgot-password binding, holding the four views its subclass takes from
 * the binding array and the activity that receives submit clicks. The subclass manages mDirtyFlags
 * under its lock. Assigning activity schedules no rebind, so the listener picks it up only on a
 * pass whose flags hit mask 3.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.dranetor.mapper.ui.ForgotPasswordActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public abstract class ForgotPasswordBindingBase extends ViewDataBinding {
    public long mDirtyFlags;
    public ForgotPasswordActivity activity;
    public final MaterialButton submitButton;
    public final NestedScrollView rootScroll;
    public final TextInputEditText userIdField;
    public final AppCompatSpinner roleSpinner;

    public ForgotPasswordBindingBase(View view, MaterialButton submitButton, NestedScrollView rootScroll, TextInputEditText userIdField, AppCompatSpinner roleSpinner) {
        super(null, view, 0);
        this.submitButton = submitButton;
        this.rootScroll = rootScroll;
        this.userIdField = userIdField;
        this.roleSpinner = roleSpinner;
    }
}
