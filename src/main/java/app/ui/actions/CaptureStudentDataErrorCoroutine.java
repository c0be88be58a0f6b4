/*
 * Shows the error dialog after the student lookup for a photo fails, in the never-suspending
 * SuspendLambda shape. invoke copies it with the new continuation through create and runs
 * invokeSuspend immediately. captureStudentDataFlow instead builds it with a null continuation and
 * calls invokeSuspend directly on the main dispatcher.
 */
package app.ui.actions;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.CaptureStudentPhotoActivity;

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
public final class CaptureStudentDataErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Turns a thrown error into an ErrorModel and shows it on the capture screen after clearing
     * loading.
     */
    public final CaptureStudentPhotoActivity activity;
    /**
     * Anything thrown by the lookup, including the IllegalArgumentException for an unknown mode,
     * which fromThrowable turns into the generic something_went_wrong dialog with OK.
     */
    public final Throwable error;

    public CaptureStudentDataErrorCoroutine(CaptureStudentPhotoActivity captureStudentPhotoActivity, Throwable error, Continuation continuation) {
        super(2, continuation);
        this.activity = captureStudentPhotoActivity;
        this.error = error;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object scope, Continuation completion) {
        return new CaptureStudentDataErrorCoroutine(this.activity, this.error, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((CaptureStudentDataErrorCoroutine) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        // Unit from the direct call passes this check.
        ResultKt.throwOnFailure(result);
        CaptureStudentPhotoActivity captureStudentPhotoActivity = this.activity;
        // Cleared on every path, before the dialog kind is chosen.
        captureStudentPhotoActivity.setLoading(false);
        ErrorModel errorModel = ErrorFactory.fromThrowable(this.error);
        String positiveButton = errorModel.getPositiveButton();
        // Read through the activity, while ErrorFactory reads it through the application instance;
        // both must resolve to the same text for the match to hold.
        String string = captureStudentPhotoActivity.getString(R.string.retry);
        // The dialog kind depends on whether the model's positive button text equals the localized
        // retry label. A match gets the two-button dialog (actions 9 and 10), and anything else
        // gets the single-button one (action 11). Changing that text in ErrorFactory or in
        // translations therefore changes which dialog appears.
        if (Intrinsics.areEqual(positiveButton, string)) {
            // Example: an IOException takes this branch with actions 9 and 10; an HttpException
            // with status 500 takes the other, with action 11.
            ContextHelpersKt.showErrorDialog(captureStudentPhotoActivity, errorModel, new CaptureStudentPhotoAction(captureStudentPhotoActivity, 9), new CaptureStudentPhotoAction(captureStudentPhotoActivity, 10));
        } else {
            ContextHelpersKt.showErrorDialogSimple(captureStudentPhotoActivity, errorModel, new CaptureStudentPhotoAction(captureStudentPhotoActivity, 11), 4);
        }
        return Unit.INSTANCE;
    }
}
