/*
 * Abstract base holding the three password fields and the activity for the change-password
 * binding. The subclass sets and consumes mDirtyFlags. Assigning activity directly schedules no
 * rebind, so the change takes effect only on a pass whose flags include bit 1 or 2.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dranetor.mapper.ui.ChangeDefaultPasswordActivity;
import com.google.android.material.textfield.TextInputEditText;

public abstract class ChangePasswordBindingBase extends ViewDataBinding {
    public long mDirtyFlags;
    public ChangeDefaultPasswordActivity activity;
    public final TextInputEditText confirmPasswordField;
    public final TextInputEditText currentPasswordField;
    public final TextInputEditText newPasswordField;

    public ChangePasswordBindingBase(View view, TextInputEditText currentPasswordField, TextInputEditText newPasswordField, TextInputEditText confirmPasswordField) {
        super(null, view, 0);
        this.currentPasswordField = currentPasswordField;
        this.newPasswordField = newPasswordField;
        this.confirmPasswordField = confirmPasswordField;
    }
}
