package app.ui.actions;

import app.error.ErrorFactory;
import app.dialog.ContextHelpersKt;
import app.model.ErrorModel;

import com.dranetor.mapper.ui.ForgotPasswordActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

// Shows the error dialog for a failed forgot password request; for a matching positive button, clicking it requests the reset again.
public final class ForgotPasswordErrorHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ForgotPasswordActivity activity;
    public final Throwable error;

    public ForgotPasswordErrorHandler(ForgotPasswordActivity forgotPasswordActivity, Throwable th, Continuation continuation) {
        super(2, continuation);
        this.activity = forgotPasswordActivity;
        this.error = th;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ((ForgotPasswordErrorHandler) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ForgotPasswordErrorHandler(this.activity, this.error, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ForgotPasswordActivity forgotPasswordActivity = this.activity;
        // Loading ends before any dialog, on both branches.
        forgotPasswordActivity.setLoading(false);
        ErrorModel errorModelG = ErrorFactory.fromThrowable(this.error);
        // This compares text, so the branch applies only when fromThrowable's button text equals
        // resource 2131951657 as resolved for the current locale. Action 3 reaches
        // requestPasswordReset; otherwise the dialog has no click action.
        if (Intrinsics.areEqual(errorModelG.getPositiveButton(), forgotPasswordActivity.getString(2131951657))) {
            X2.a_2 forgotPasswordClickAction = new ForgotPasswordClickAction(forgotPasswordActivity, 3);
            int i = 4;
            ContextHelpersKt.showErrorDialogSimple(forgotPasswordActivity, errorModelG, forgotPasswordClickAction, i);
        } else {
            X2.a_2 function0 = null;
            int i2 = 6;
            ContextHelpersKt.showErrorDialogSimple(forgotPasswordActivity, errorModelG, function0, i2);
        }
        return Unit.INSTANCE;
    }
}
