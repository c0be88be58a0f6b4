/*
 * Shows the capture screen's dialog for a failed photo upload, as a SuspendLambda that never
 * suspends. invoke makes a fresh copy bound to the given continuation through create, then runs
 * invokeSuspend at once. invokeSuspend clears loading, maps the throwable with
 * ErrorFactory.fromThrowable and picks the dialog by the positive button text. Only an
 * IOException, whose model carries R.string.retry, gets action 8.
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
public final class CapturePhotoUploadErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Like CaptureStudentDataErrorCoroutine, but both branches use the single-button dialog.
     */
    public final CaptureStudentPhotoActivity activity;
    /**
     * Read only by invokeSuspend; create passes it on, so every copy reports the same failure.
     */
    public final Throwable error;

    public CapturePhotoUploadErrorCoroutine(CaptureStudentPhotoActivity captureStudentPhotoActivity, Throwable error, Continuation continuation) {
        super(2, continuation);
        this.activity = captureStudentPhotoActivity;
        this.error = error;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object scope, Continuation completion) {
        return new CapturePhotoUploadErrorCoroutine(this.activity, this.error, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((CapturePhotoUploadErrorCoroutine) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed value is a failure; Unit passes through.
        ResultKt.throwOnFailure(result);
        CaptureStudentPhotoActivity captureStudentPhotoActivity = this.activity;
        // Cleared before the dialog, so the loading state does not stay behind it.
        captureStudentPhotoActivity.setLoading(false);
        ErrorModel errorModel = ErrorFactory.fromThrowable(this.error);
        String positiveButton = errorModel.getPositiveButton();
        String string = captureStudentPhotoActivity.getString(R.string.retry);
        // Matching the retry label attaches action 8. Any other text shows the dialog with
        // no action and trailing argument 6.
        if (Intrinsics.areEqual(positiveButton, string)) {
            ContextHelpersKt.showErrorDialogSimple(captureStudentPhotoActivity, errorModel, new CaptureStudentPhotoAction(captureStudentPhotoActivity, 8), 4);
        } else {
            ContextHelpersKt.showErrorDialogSimple(captureStudentPhotoActivity, errorModel, null, 6);
        }
        return Unit.INSTANCE;
    }
}
