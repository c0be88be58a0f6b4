package app.ui.actions;

import app.dialog.ContextHelpersKt;
import app.error.ErrorFactory;
import app.model.ErrorModel;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.StudentDetailsActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Coroutine body that runs when loading student details fails. It clears loading and shows an
 * error dialog.
 */
public final class StudentDetailsErrorHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StudentDetailsActivity activity;
    public final Throwable error;

    public StudentDetailsErrorHandler(StudentDetailsActivity studentDetailsActivity, Throwable error, Continuation continuation) {
        super(2, continuation);
        this.activity = studentDetailsActivity;
        this.error = error;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((StudentDetailsErrorHandler) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new StudentDetailsErrorHandler(activity, error, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        StudentDetailsActivity studentDetailsActivity = activity;
        studentDetailsActivity.setLoading(false);
        ErrorModel errorModel = ErrorFactory.fromThrowable(error);
        // With a retry label, the dialog offers a new fetch (action 14) or closing the screen
        // (action 15). Any other error closes the screen through action 16, which falls to the
        // default branch.
        if (Intrinsics.areEqual(errorModel.getPositiveButton(), studentDetailsActivity.getString(R.string.retry))) {
            ContextHelpersKt.showErrorDialog(studentDetailsActivity, errorModel, new StudentDetailsAction(studentDetailsActivity, 14), new StudentDetailsAction(studentDetailsActivity, 15));
        } else {
            ContextHelpersKt.showErrorDialogSimple(studentDetailsActivity, errorModel, new StudentDetailsAction(studentDetailsActivity, 16), 4);
        }
        return Unit.INSTANCE;
    }
}
