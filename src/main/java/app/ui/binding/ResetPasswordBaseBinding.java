/*
 * Holds the views and activity for the password reset screen; a subclass maps the views and passes
 * them in.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dranetor.mapper.ui.ResetPasswordActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public abstract class ResetPasswordBaseBinding extends ViewDataBinding {

    public final TextInputEditText newPasswordField;

    public final ConstraintLayout container;

    public final TextInputEditText otpField;

    public final TextInputEditText confirmPasswordField;

    public final MaterialButton submitButton;

    public final MaterialButton resendButton;


    public ResetPasswordActivity activity;

    /**
     * Parameter order differs from field order: confirmPasswordField comes first and
     * newPasswordField third. Both are TextInputEditText, so a caller that swaps them compiles and
     * binds the wrong input.
     */
    public ResetPasswordBaseBinding(View root, TextInputEditText confirmPasswordField, ConstraintLayout container,
                                       TextInputEditText newPasswordField, TextInputEditText otpField,
                                       MaterialButton submitButton, MaterialButton resendButton) {
        // Passes no binding component and zero observed local fields to ViewDataBinding.
        super(null, root,0);

        this.newPasswordField = newPasswordField;
        this.container = container;
        this.otpField = otpField;
        this.confirmPasswordField = confirmPasswordField;
        this.submitButton = submitButton;
        this.resendButton = resendButton;
    }

}
