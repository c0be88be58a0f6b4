package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.dranetor.mapper.ui.ForgotPasswordActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Base for the forgot-password screen. The view fields are fixed at construction. activity is the
 * one bound input, used by the concrete binding to wire submitButton.
 */
public abstract class ForgotPasswordBindingBase extends ViewDataBinding {
    public ForgotPasswordActivity activity;
    public final MaterialButton submitButton;
    public final NestedScrollView rootScroll;
    public final TextInputEditText otpField;
    public final AppCompatSpinner roleSpinner;

    public ForgotPasswordBindingBase(View view, MaterialButton submitButton2, NestedScrollView rootScroll2, TextInputEditText otpField2, AppCompatSpinner roleSpinner2) {
        super((Object) null, view, 0);
        this.submitButton = submitButton2;
        this.rootScroll = rootScroll2;
        this.otpField = otpField2;
        this.roleSpinner = roleSpinner2;
    }
}
