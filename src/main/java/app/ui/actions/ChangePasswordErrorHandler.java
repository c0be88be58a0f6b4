package app.ui.actions;

import app.dialog.ContextHelpersKt;
import app.error.ErrorFactory;
import app.model.ErrorModel;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.ChangeDefaultPasswordActivity;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that runs when the password change call fails. It clears loading and shows an
 * error dialog.
 */
public final class ChangePasswordErrorHandler extends R2.g implements X2.p_2 {
    public final ChangeDefaultPasswordActivity activity;
    public final Throwable error;

    public ChangePasswordErrorHandler(ChangeDefaultPasswordActivity changeDefaultPasswordActivity, Throwable th, Continuation continuation) {
        super(2, continuation);
        this.activity = changeDefaultPasswordActivity;
        this.error = th;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((ChangePasswordErrorHandler) j((Continuation) obj2, coroutineScope)).l(L2.j_2.a);
    }

    @Override
    public final Continuation j(Continuation continuation, Object obj) {
        return new ChangePasswordErrorHandler(activity, error, continuation);
    }

    @Override
    public final Object l(Object obj) {
        z3.m_2.d0(obj);
        ChangeDefaultPasswordActivity changeDefaultPasswordActivity = activity;
        changeDefaultPasswordActivity.setLoading(false);
        ErrorModel errorModel = ErrorFactory.fromThrowable(error);
        // A retry button is detected only by its label matching the retry string. In that case the
        // button requests the change again (action 2). Other errors get no button action.
        if (Y2.h_2.a(errorModel.getPositiveButton(), changeDefaultPasswordActivity.getString(R.string.retry))) {
            ContextHelpersKt.showErrorDialogSimple(changeDefaultPasswordActivity, errorModel, new PasswordActivityAction(changeDefaultPasswordActivity, 2), 4);
        } else {
            ContextHelpersKt.showErrorDialogSimple(changeDefaultPasswordActivity, errorModel, null, 6);
        }
        return L2.j_2.a;
    }
}
