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
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that runs when loading student details fails. It clears loading and shows an
 * error dialog.
 */
public final class StudentDetailsErrorHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StudentDetailsActivity activity;
    public final Throwable error;

    public StudentDetailsErrorHandler(StudentDetailsActivity studentDetailsActivity, Throwable th, Continuation continuation) {
        super(2, continuation);
        this.activity = studentDetailsActivity;
        this.error = th;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((StudentDetailsErrorHandler) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StudentDetailsErrorHandler(activity, error, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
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
