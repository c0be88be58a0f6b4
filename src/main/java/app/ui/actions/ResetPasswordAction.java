/*
 * Sends a ResetPasswordActivity dialog button either to one of three activity calls or back to the
 * login screen, by the index given at construction. ResetPasswordSubmitErrorHandler passes 0 and
 * ResetPasswordSubmitResponseHandler passes 5 for its retry, and both reach resetPassword. The
 * success dialog passes 6, which lies outside 0 to 5 and so takes the default branch.
 */
package app.ui.actions;

import android.app.Activity;
import android.content.Intent;
import com.dranetor.mapper.ui.LoginActivity;
import com.dranetor.mapper.ui.ResetPasswordActivity;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Dialog callback for ResetPasswordActivity. Indices 0 and 5 reset the password, 1 and 4 request
 * an OTP, and 2 and 3 close the screen. Any other value returns to the login screen.
 */
public final class ResetPasswordAction implements Function0 {
    public final int caseIndex;
    public final ResetPasswordActivity activity;
    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                this.activity.resetPassword();
                return Unit.INSTANCE;
            case 1:
                this.activity.requestOtp();
                return Unit.INSTANCE;
            case 2:
                this.activity.finish();
                return Unit.INSTANCE;
            case 3:
                this.activity.finish();
                return Unit.INSTANCE;
            case 4:
                this.activity.requestOtp();
                return Unit.INSTANCE;
            case 5:
                this.activity.resetPassword();
                return Unit.INSTANCE;
            default:
                // In the Activity branch, NEW_TASK together with CLEAR_TASK makes Android clear
                // the existing task before LoginActivity starts. Back from the login screen then
                // does not return to the reset flow.
                Intent intent = new Intent(activity, LoginActivity.class);
                new IntentExtrasConfigurer(3).configure(intent);
                // The flags added depend on whether the receiver is an Activity. The login screen
                // is started before this one finishes.
                intent.addFlags((activity instanceof Activity)
                        ? Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK
                        : Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                this.activity.startActivity(intent);
                this.activity.finish();
                return Unit.INSTANCE;
        }
    }

    public ResetPasswordAction(ResetPasswordActivity activity,int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }
}
