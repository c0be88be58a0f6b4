package app.ui.actions;

import app.error.ErrorFactory;
import app.dialog.ContextHelpersKt;
import app.model.ErrorModel;

import com.dranetor.mapper.ui.StudentDetailsActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

// Shows the error dialog for a failed student details request.
public final class StudentDetailsFailureHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StudentDetailsActivity activity;
    public final Throwable error;

    public StudentDetailsFailureHandler(StudentDetailsActivity activity, Throwable error, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.error = error;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        ((StudentDetailsFailureHandler) create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object object, Continuation completion) {
        return new StudentDetailsFailureHandler(activity, error, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        StudentDetailsActivity studentDetailsActivity = activity;
        // Loading ends before the dialog, on both branches.
        studentDetailsActivity.setLoading(false);
        ErrorModel error2 = ErrorFactory.fromThrowable(error);
        // The button is compared by text against resource 2131951657. On a match it runs
        // StudentDetailsAction type 2. Otherwise the dialog has no click action and 6 is passed
        // instead of 4.
        if (Intrinsics.areEqual(error2.getPositiveButton(), studentDetailsActivity.getString(2131951657))) {
            ContextHelpersKt.showErrorDialogSimple(studentDetailsActivity, error2, new StudentDetailsAction(studentDetailsActivity, 2), 4);
        } else {
            ContextHelpersKt.showErrorDialogSimple(studentDetailsActivity, error2, null, 6);
        }
        return Unit.INSTANCE;
    }
}
