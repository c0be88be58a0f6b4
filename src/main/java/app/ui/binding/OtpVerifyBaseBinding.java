/*
 * Holds the views and activity shared by the login OTP binding, which passes its mapped views into
 * this constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dranetor.mapper.ui.LoginOtpVerifyActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public abstract class OtpVerifyBaseBinding extends ViewDataBinding {

    /**
     * All bits are set until the subclass constructor stores its own starting flags.
     */
    public long mDirtyFlags = -1L;

    public final ConstraintLayout layout;

    public final MaterialButton button;

    public final TextInputEditText inputField;


    public LoginOtpVerifyActivity activity;

    public OtpVerifyBaseBinding(View root, ConstraintLayout layout, MaterialButton button, TextInputEditText inputField) {
        // Passes no binding component and zero observed local fields to ViewDataBinding.
        super(null, root,0);

        this.layout = layout;
        this.button = button;
        this.inputField = inputField;
    }

}
