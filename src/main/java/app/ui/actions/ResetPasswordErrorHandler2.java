package app.ui.actions;

import com.dranetor.mapper.ui.ResetPasswordActivity;

/**
 * Runs when the reset-password call fails. It turns loading off, then lets handleError report the
 * error.
 */
public final class ResetPasswordErrorHandler2 extends R2.g implements X2.p_2 {
    public final ResetPasswordActivity activity;
    public final Throwable error;

    public ResetPasswordErrorHandler2(ResetPasswordActivity resetPasswordActivity, Throwable th, P2.d continuation) {
        super(2, continuation);
        this.activity = resetPasswordActivity;
        this.error = th;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        ResetPasswordErrorHandler2 resetPasswordErrorHandler2 = (ResetPasswordErrorHandler2) j((P2.d) obj2, (h3.r_2) obj);
        L2.j_2 unit = L2.j_2.a;
        resetPasswordErrorHandler2.l(unit);
        return unit;
    }

    @Override
    public final P2.d j(P2.d continuation, Object obj) {
        return new ResetPasswordErrorHandler2(this.activity, this.error, continuation);
    }

    @Override
    public final Object l(Object obj) {
        z3.m_2.d0(obj);
        ResetPasswordActivity activity = this.activity;
        activity.setLoading(false);
        // The name resetPasswordExecute is carried here as plain strings, and renaming that method
        // does not update them.
        androidx.activity.C_2 c_2 = new androidx.activity.C_2(0, this.activity, ResetPasswordActivity.class,
                "resetPasswordExecute", "resetPasswordExecute()V", 0, 5);
        ResetPasswordActivity.handleError(activity, this.error, c_2);
        return L2.j_2.a;
    }
}
