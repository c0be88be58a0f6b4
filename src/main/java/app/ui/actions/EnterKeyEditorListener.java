/*
 * Handles the keyboard's Done action on text fields by dropping focus and hiding the soft
 * keyboard, and returns true to mark the event consumed. Any other IME action returns false, which
 * leaves the event to the platform's default handling. actionId is fixed at construction and picks
 * the branch for every event this listener receives.
 */
package app.ui.actions;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.dialog.ContextHelpersKt;
import app.ui.binding.LoginBindingBase;

import com.dranetor.mapper.ui.LoginActivity;
import com.google.android.material.textfield.TextInputEditText;
import kotlin.jvm.internal.Intrinsics;

/**
 * The target type depends on the action id. Ids 0 and 1 expect a TextInputEditText, and any other
 * id expects a LoginActivity. A mismatch fails the cast. Id 0 serves the confirm-password field of
 * ChangeDefaultPasswordActivity, and id 1 that of ResetPasswordActivity.
 */
public final class EnterKeyEditorListener implements TextView.OnEditorActionListener {
    public final int actionId;

    public EnterKeyEditorListener(KeyEvent.Callback target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int imeAction, KeyEvent keyEvent) {
        switch (this.actionId) {
            case 0:
                // Only imeAction is tested. The KeyEvent, which can be null for IME actions, is
                // never read.
                if (imeAction != EditorInfo.IME_ACTION_DONE) {
                    return false;
                }
                TextInputEditText tappedView = (TextInputEditText) target;
                // clearFocus and hideKeyboard act on target, not on textView, the view that raised
                // the action.
                tappedView.clearFocus();
                ContextHelpersKt.hideKeyboard(tappedView);
                return true;
            case 1:
                if (imeAction != EditorInfo.IME_ACTION_DONE) {
                    return false;
                }
                TextInputEditText tappedView2 = (TextInputEditText) target;
                tappedView2.clearFocus();
                ContextHelpersKt.hideKeyboard(tappedView2);
                return true;
            default:
                if (imeAction != EditorInfo.IME_ACTION_DONE) {
                    return false;
                }
                LoginActivity loginActivity = (LoginActivity) target;
                // binding is read from the activity when the event arrives. If it is null, the
                // call throws an uninitialized-property exception naming binding.
                LoginBindingBase loginBindingBase = loginActivity.binding;
                if (loginBindingBase == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Both the role spinner and the username field lose focus, but the keyboard is
                // hidden only through usernameField.
                loginBindingBase.roleSpinner.clearFocus();
                View usernameField = loginBindingBase.usernameField;
                usernameField.clearFocus();
                ContextHelpersKt.hideKeyboard(usernameField);
                return true;
        }
    }

    public final KeyEvent.Callback target;
}
