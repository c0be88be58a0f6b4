/*
 * Coroutine body that reports a failed password change on ChangeDefaultPasswordActivity. invoke
 * makes a fresh copy through create, which carries the same activity and error with the new
 * continuation. It then runs invokeSuspend, which clears loading, turns the Throwable into an
 * ErrorModel and shows an error dialog. A retry action is attached only when the model's positive
 * button text equals the activity's retry string.
 */
package app.ui.actions;

import app.dialog.ContextHelpersKt;
import app.error.ErrorFactory;
import app.model.ErrorModel;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.ChangeDefaultPasswordActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ChangePasswordErrorHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChangeDefaultPasswordActivity activity;
    public final Throwable error;

    public ChangePasswordErrorHandler(ChangeDefaultPasswordActivity changeDefaultPasswordActivity, Throwable error, Continuation continuation) {
        super(2, continuation);
        this.activity = changeDefaultPasswordActivity;
        this.error = error;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ChangePasswordErrorHandler) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new ChangePasswordErrorHandler(activity, error, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ChangeDefaultPasswordActivity changeDefaultPasswordActivity = activity;
        changeDefaultPasswordActivity.setLoading(false);
        ErrorModel errorModel = ErrorFactory.fromThrowable(error);
        // The test compares button text, not an error type. When the text is the retry string, the
        // dialog's action is PasswordActivityAction id 2, which calls requestPasswordChange again.
        // Any other text gets a dialog with no action.
        if (Intrinsics.areEqual(errorModel.getPositiveButton(), changeDefaultPasswordActivity.getString(R.string.retry))) {
            ContextHelpersKt.showErrorDialogSimple(changeDefaultPasswordActivity, errorModel, new PasswordActivityAction(changeDefaultPasswordActivity, 2), 4);
        } else {
            ContextHelpersKt.showErrorDialogSimple(changeDefaultPasswordActivity, errorModel, null, 6);
        }
        return Unit.INSTANCE;
    }
}
