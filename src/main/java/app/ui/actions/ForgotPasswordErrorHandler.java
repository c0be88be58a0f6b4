package app.ui.actions;

import app.error.ErrorFactory;
import app.dialog.ContextHelpersKt;
import app.model.ErrorModel;

import com.dranetor.mapper.ui.ForgotPasswordActivity;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

// Shows the error dialog for a failed forgot password request; for a matching positive button, clicking it requests the reset again.
public final class ForgotPasswordErrorHandler extends R2.g implements X2.p_2 {
    public final ForgotPasswordActivity activity;
    public final Throwable error;

    public ForgotPasswordErrorHandler(ForgotPasswordActivity forgotPasswordActivity, Throwable th, Continuation continuation) {
        super(2, continuation);
        this.activity = forgotPasswordActivity;
        this.error = th;
    }

    @Override
    public final Object g(Object scope, Object continuation) {
        ((ForgotPasswordErrorHandler) j((Continuation) continuation, (CoroutineScope) scope)).l(L2.j_2.a);
        return L2.j_2.a;
    }

    @Override
    public final Continuation j(Continuation continuation, Object obj) {
        return new ForgotPasswordErrorHandler(this.activity, this.error, continuation);
    }

    @Override
    public final Object l(Object obj) {
        z3.m_2.d0(obj);
        ForgotPasswordActivity forgotPasswordActivity = this.activity;
        // Loading ends before any dialog, on both branches.
        forgotPasswordActivity.setLoading(false);
        ErrorModel errorModelG = ErrorFactory.fromThrowable(this.error);
        // This compares text, so the branch applies only when fromThrowable's button text equals
        // resource 2131951657 as resolved for the current locale. Action 3 reaches
        // requestPasswordReset; otherwise the dialog has no click action.
        if (Y2.h_2.a(errorModelG.getPositiveButton(), forgotPasswordActivity.getString(2131951657))) {
            ForgotPasswordClickAction forgotPasswordClickAction = new ForgotPasswordClickAction(forgotPasswordActivity, 3);
            int i = 4;
            ContextHelpersKt.showErrorDialogSimple(forgotPasswordActivity, errorModelG, forgotPasswordClickAction, i);
        } else {
            X2.a_2 function0 = null;
            int i2 = 6;
            ContextHelpersKt.showErrorDialogSimple(forgotPasswordActivity, errorModelG, function0, i2);
        }
        return L2.j_2.a;
    }
}
