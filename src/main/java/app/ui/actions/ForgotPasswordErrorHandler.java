package app.ui.actions;

import app.error.ErrorFactory;
import app.dialog.ContextHelpersKt;
import app.model.ErrorModel;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.ForgotPasswordActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

// Shows the error dialog for a failed forgot password request; for a matching positive button, clicking it requests the reset again.
public final class ForgotPasswordErrorHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ForgotPasswordActivity activity;
    public final Throwable error;

    public ForgotPasswordErrorHandler(ForgotPasswordActivity forgotPasswordActivity, Throwable error, Continuation continuation) {
        super(2, continuation);
        this.activity = forgotPasswordActivity;
        this.error = error;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ForgotPasswordErrorHandler) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new ForgotPasswordErrorHandler(this.activity, this.error, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ForgotPasswordActivity forgotPasswordActivity = this.activity;
        // Loading ends before any dialog, on both branches.
        forgotPasswordActivity.setLoading(false);
        ErrorModel errorModel = ErrorFactory.fromThrowable(this.error);
        // This compares text, so the branch applies only when fromThrowable's button text equals
        // R.string.retry as resolved for the current locale. Action 3 reaches
        // requestPasswordReset; otherwise the dialog has no click action.
        if (Intrinsics.areEqual(errorModel.getPositiveButton(), forgotPasswordActivity.getString(R.string.retry))) {
            ContextHelpersKt.showErrorDialogSimple(forgotPasswordActivity, errorModel, new ForgotPasswordClickAction(forgotPasswordActivity, 3), 4);
        } else {
            ContextHelpersKt.showErrorDialogSimple(forgotPasswordActivity, errorModel, null, 6);
        }
        return Unit.INSTANCE;
    }
}
