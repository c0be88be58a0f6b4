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

    public long dirtyFlags = -1L;
    public Boolean loading;
    public Boolean passwordVisible;
    public LoginActivity activity;
    public final AppCompatTextView errorText;
    public final ProgressBar progressBar;
    public final TextInputEditText usernameField;
    public final TextInputEditText passwordField;
    public final AppCompatSpinner roleSpinner;

    public LoginBindingBase(View view, AppCompatTextView errorText2, ProgressBar progressBar2, TextInputEditText usernameField2, TextInputEditText passwordField2, AppCompatSpinner roleSpinner2) {
        super((Object) null, view, 0);
        this.errorText = errorText2;
        this.progressBar = progressBar2;
        this.usernameField = usernameField2;
        this.passwordField = passwordField2;
        this.roleSpinner = roleSpinner2;
    }

    public abstract void setPasswordVisible(Boolean passwordVisible);

    public abstract void setLoading(Boolean loading);
}
