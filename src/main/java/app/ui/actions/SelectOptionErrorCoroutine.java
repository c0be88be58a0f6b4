/*
 * Shows an error on the option-selection screen after a request has thrown. It clears loading,
 * turns the throwable into an ErrorModel through ErrorFactory, and picks the dialog by the model's
 * positive button text. create and invoke copy the captured activity and error into a fresh
 * instance that runs straight through without suspending.
 */
package app.ui.actions;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.SelectOptionActivity;

import app.dialog.ContextHelpersKt;
import app.error.ErrorFactory;
import app.model.ErrorModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/** @noinspection ALL*/
public final class SelectOptionErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SelectOptionActivity activity;
    /**
     * Throwable to report. It is converted only when the body runs, not at construction.
     */
    public final Throwable error;

    public SelectOptionErrorCoroutine(SelectOptionActivity selectOptionActivity, Throwable error, Continuation continuation) {
        super(2, continuation);
        this.activity = selectOptionActivity;
        this.error = error;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object scope, Continuation completion) {
        return new SelectOptionErrorCoroutine(this.activity, this.error, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        // Runs the body once to completion with Unit as the starting result.
        return ((SelectOptionErrorCoroutine) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        SelectOptionActivity selectOptionActivity = this.activity;
        selectOptionActivity.setLoading(false);
        // The comparison below depends on the button text chosen by ErrorFactory.
        ErrorModel errorModel = ErrorFactory.fromThrowable(this.error);
        String positiveButton = errorModel.getPositiveButton();
        String string = selectOptionActivity.getString(R.string.retry);
        // Matching the retry label selects the two-button dialog. Retry re-runs
        // authentication (6) and cancel closes the task (7). Any other button text gets a single
        // button that closes the task (8).
        if (Intrinsics.areEqual(positiveButton, string)) {
            ContextHelpersKt.showErrorDialog(selectOptionActivity, errorModel, new SelectOptionAction(selectOptionActivity, 6), new SelectOptionAction(selectOptionActivity, 7));
        } else {
            ContextHelpersKt.showErrorDialogSimple(selectOptionActivity, errorModel, new SelectOptionAction(selectOptionActivity, 8), 4);
        }
        return Unit.INSTANCE;
    }
}
