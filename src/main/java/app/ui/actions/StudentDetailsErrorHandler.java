package app.ui.actions;

import app.dialog.ContextHelpersKt;
import app.error.ErrorFactory;
import app.model.ErrorModel;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.StudentDetailsActivity;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that runs when loading student details fails. It clears loading and shows an
 * error dialog.
 */
public final class StudentDetailsErrorHandler extends R2.g implements X2.p_2 {
    public final StudentDetailsActivity activity;
    public final Throwable error;

    public StudentDetailsErrorHandler(StudentDetailsActivity studentDetailsActivity, Throwable th, Continuation continuation) {
        super(2, continuation);
        this.activity = studentDetailsActivity;
        this.error = th;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((StudentDetailsErrorHandler) j((Continuation) obj2, coroutineScope)).l(L2.j_2.a);
    }

    @Override
    public final Continuation j(Continuation continuation, Object obj) {
        return new StudentDetailsErrorHandler(activity, error, continuation);
    }

    @Override
    public final Object l(Object obj) {
        z3.m_2.d0(obj);
        StudentDetailsActivity studentDetailsActivity = activity;
        studentDetailsActivity.setLoading(false);
        ErrorModel errorModel = ErrorFactory.fromThrowable(error);
        // With a retry label, the dialog offers a new fetch (action 14) or closing the screen
        // (action 15). Any other error closes the screen through action 16, which falls to the
        // default branch.
        if (Y2.h_2.a(errorModel.getPositiveButton(), studentDetailsActivity.getString(R.string.retry))) {
            ContextHelpersKt.showErrorDialog(studentDetailsActivity, errorModel, new StudentDetailsAction(studentDetailsActivity, 14), new StudentDetailsAction(studentDetailsActivity, 15));
        } else {
            ContextHelpersKt.showErrorDialogSimple(studentDetailsActivity, errorModel, new StudentDetailsAction(studentDetailsActivity, 16), 4);
        }
        return L2.j_2.a;
    }
}
