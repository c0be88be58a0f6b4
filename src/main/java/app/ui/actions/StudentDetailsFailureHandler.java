/*
 * Coroutine body run with the activity and the Throwable from a failed map-student call. invoke
 * builds a fresh instance through create and runs invokeSuspend. invokeSuspend ends loading, maps
 * the Throwable to an ErrorModel with ErrorFactory.fromThrowable and shows one of two error
 * dialogs.
 */
package app.ui.actions;

import app.error.ErrorFactory;
import app.dialog.ContextHelpersKt;
import app.model.ErrorModel;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.StudentDetailsActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

// Shows the error dialog for a failed map-student request.
public final class StudentDetailsFailureHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StudentDetailsActivity activity;
    /**
     * The failure to convert; create passes it and the activity unchanged into each new instance.
     */
    public final Throwable error;

    public StudentDetailsFailureHandler(StudentDetailsActivity activity, Throwable error, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.error = error;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((StudentDetailsFailureHandler) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new StudentDetailsFailureHandler(activity, error, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Throws only if the resumed value is a failed Result; invoke passes Unit.
        ResultKt.throwOnFailure(result);
        StudentDetailsActivity studentDetailsActivity = activity;
        // Loading ends before the dialog branch, so it is cleared whichever dialog appears.
        studentDetailsActivity.setLoading(false);
        ErrorModel errorModel = ErrorFactory.fromThrowable(error);
        // The button is compared by text against R.string.retry. On a match it runs
        // StudentDetailsAction type 2. Otherwise the dialog has no click action and 6 is passed
        // instead of 4.
        if (Intrinsics.areEqual(errorModel.getPositiveButton(), studentDetailsActivity.getString(R.string.retry))) {
            // StudentDetailsResponseHandler passes type 1 for its no-response dialog, while this
            // retry path passes type 2.
            ContextHelpersKt.showErrorDialogSimple(studentDetailsActivity, errorModel, new StudentDetailsAction(studentDetailsActivity, 2), 4);
        } else {
            ContextHelpersKt.showErrorDialogSimple(studentDetailsActivity, errorModel, null, 6);
        }
        return Unit.INSTANCE;
    }
}
