package app.ui.actions;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.ui.binding.ForgotPasswordBindingBase;
import app.dialog.ContextHelpersKt;

import com.dranetor.mapper.ui.ForgotPasswordActivity;
import com.google.android.material.textfield.TextInputEditText;
import kotlin.jvm.internal.Intrinsics;

// On the IME "done" action, clears focus and hides the keyboard.
public final class ForgotPasswordEditorActionListener implements TextView.OnEditorActionListener {
    public final TextInputEditText input;
    public final ForgotPasswordActivity activity;

    public ForgotPasswordEditorActionListener(TextInputEditText input, ForgotPasswordActivity activity) {
        this.input = input;
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int imeAction, KeyEvent keyEvent) {
        boolean handled = false;
        // Only IME_ACTION_DONE is consumed, by returning true; other actions return false and
        // get default handling.
        if (imeAction == EditorInfo.IME_ACTION_DONE) {
            input.clearFocus();
            ForgotPasswordBindingBase binding = this.activity.binding;
            // A null binding throws through throwUninitializedPropertyAccessException("binding"),
            // after the input has already lost focus.
            if (binding != null) {
                binding.roleSpinner.clearFocus();
                ContextHelpersKt.hideKeyboard(input);
                handled = true;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        return handled;
    }
}
