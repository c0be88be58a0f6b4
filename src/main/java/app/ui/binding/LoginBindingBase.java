package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.dranetor.mapper.ui.LoginActivity;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Base for the login screen. loading and passwordVisible are Boolean, so null is a third state
 * besides TRUE and FALSE. Writing these fields directly schedules no rebind.
 */
public abstract class LoginBindingBase extends ViewDataBinding {

    public long mDirtyFlags = -1L;
    public Boolean loading;
    public Boolean passwordVisible;
    public LoginActivity activity;
    public final AppCompatTextView errorText;
    public final ProgressBar progressBar;
    public final TextInputEditText usernameField;
    public final TextInputEditText passwordField;
    public final AppCompatSpinner roleSpinner;

    public LoginBindingBase(View view, AppCompatTextView errorText, ProgressBar progressBar, TextInputEditText usernameField, TextInputEditText passwordField, AppCompatSpinner roleSpinner) {
        super(null, view, 0);
        this.errorText = errorText;
        this.progressBar = progressBar;
        this.usernameField = usernameField;
        this.passwordField = passwordField;
        this.roleSpinner = roleSpinner;
    }

    public abstract void setPasswordVisible(Boolean passwordVisible);

    public abstract void setLoading(Boolean loading);
}
