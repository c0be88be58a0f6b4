package app.ui.actions;

import com.dranetor.mapper.ui.ResetPasswordActivity;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

/**
 * Runs when the reset-password call fails. It turns loading off, then lets handleError report the
 * error.
 */
public final class ResetPasswordErrorHandler2 extends R2.g implements X2.p_2 {
    public final ResetPasswordActivity activity;
    public final Throwable error;

    public ResetPasswordErrorHandler2(ResetPasswordActivity resetPasswordActivity, Throwable th, Continuation continuation) {
        super(2, continuation);
        this.activity = resetPasswordActivity;
        this.error = th;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        ResetPasswordErrorHandler2 resetPasswordErrorHandler2 = (ResetPasswordErrorHandler2) j((Continuation) obj2, (CoroutineScope) obj);
        kotlin.Unit unit = L2.j_2.a;
        resetPasswordErrorHandler2.l(unit);
        return unit;
    }

    @Override
    public final Continuation j(Continuation continuation, Object obj) {
        return new ResetPasswordErrorHandler2(this.activity, this.error, continuation);
    }

    @Override
    public final Object l(Object obj) {
        z3.m_2.d0(obj);
        ResetPasswordActivity activity = this.activity;
        activity.setLoading(false);
        // Action 0 runs resetPassword again.
        ResetPasswordAction c_2 = new ResetPasswordAction(activity, 0);
        ResetPasswordActivity.handleError(activity, this.error, c_2);
        return L2.j_2.a;
    }
}
