/*
 * Abstract base for the login screen binding, holding the forgot-password text, progress bar,
 * username and password fields, role spinner and the LoginActivity that receives clicks. It
 * declares abstract setters for the two visibility flags for a subclass to implement.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.dranetor.mapper.ui.LoginActivity;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Base for the login screen. loginButtonVisible and progressVisible are Boolean, so null is a third
 * state besides TRUE and FALSE. Writing these fields directly schedules no rebind.
 */
public abstract class LoginBindingBase extends ViewDataBinding {

    /**
     * Starts at -1, with every bit set, before any subclass constructor body runs. The other
     * bindings here assign -1 themselves inside their constructors.
     */
    public long mDirtyFlags = -1L;
    public Boolean loginButtonVisible;
    public Boolean progressVisible;
    public LoginActivity activity;
    public final AppCompatTextView forgotPasswordText;
    public final ProgressBar progressBar;
    public final TextInputEditText usernameField;
    public final TextInputEditText passwordField;
    public final AppCompatSpinner roleSpinner;

    public LoginBindingBase(View view, AppCompatTextView forgotPasswordText, ProgressBar progressBar, TextInputEditText usernameField, TextInputEditText passwordField, AppCompatSpinner roleSpinner) {
        super(null, view, 0);
        this.forgotPasswordText = forgotPasswordText;
        this.progressBar = progressBar;
        this.usernameField = usernameField;
        this.passwordField = passwordField;
        this.roleSpinner = roleSpinner;
    }

    /**
     * Takes a Boolean, so callers can pass null as well as TRUE or FALSE.
     */
    public abstract void setProgressVisible(Boolean progressVisible);

    public abstract void setLoginButtonVisible(Boolean loginButtonVisible);
}
