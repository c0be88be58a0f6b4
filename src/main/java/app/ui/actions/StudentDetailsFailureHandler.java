package app.ui.actions;

import app.error.ErrorFactory;
import app.dialog.ContextHelpersKt;
import app.model.ErrorModel;

import com.dranetor.mapper.ui.StudentDetailsActivity;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

// Shows the error dialog for a failed student details request.
public final class StudentDetailsFailureHandler extends R2.g implements X2.p_2 {
    public final StudentDetailsActivity activity;
    public final Throwable error;

    public StudentDetailsFailureHandler(StudentDetailsActivity activity, Throwable error, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.error = error;
    }

    @Override
    public final Object g(Object object, Object object2) {
        ((StudentDetailsFailureHandler) j((Continuation) object2, (CoroutineScope) object)).l(L2.j_2.a);
        return L2.j_2.a;
    }

    @Override
    public final Continuation j(Continuation completion, Object object) {
        return new StudentDetailsFailureHandler(activity, error, completion);
    }

    @Override
    public final Object l(Object obj) {
        z3.m_2.d0(obj);
        StudentDetailsActivity studentDetailsActivity = activity;
        // Loading ends before the dialog, on both branches.
        studentDetailsActivity.setLoading(false);
        ErrorModel error2 = ErrorFactory.fromThrowable(error);
        // The button is compared by text against resource 2131951657. On a match it runs
        // StudentDetailsAction type 2. Otherwise the dialog has no click action and 6 is passed
        // instead of 4.
        if (Y2.h_2.a(error2.getPositiveButton(), studentDetailsActivity.getString(2131951657))) {
            ContextHelpersKt.showErrorDialogSimple(studentDetailsActivity, error2, new StudentDetailsAction(studentDetailsActivity, 2), 4);
        } else {
            ContextHelpersKt.showErrorDialogSimple(studentDetailsActivity, error2, null, 6);
        }
        return L2.j_2.a;
    }
}
