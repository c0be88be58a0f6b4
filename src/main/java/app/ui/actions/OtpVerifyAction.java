/*
 * Dispatches a LoginOtpVerifyActivity operation by an actionId fixed at construction and returns
 * Unit. Ids 1, 4 and 5 call requestOtp, id 2 finishes the activity, and 0, 3 and any other id call
 * verifyLoginOtp.
 */
package app.ui.actions;

import com.dranetor.mapper.ui.LoginOtpVerifyActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OtpVerifyAction implements Function0 {
    public final LoginOtpVerifyActivity activity;
    public final int actionId;

    public OtpVerifyAction(LoginOtpVerifyActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.actionId) {
            case 0:
                activity.verifyLoginOtp();
                return unit;
            case 1:
                activity.requestOtp();
                return unit;
            case 2:
                activity.finish();
                return unit;
            case 3:
                activity.verifyLoginOtp();
                return unit;
            case 4:
                activity.requestOtp();
                return unit;
            case 5:
                activity.requestOtp();
                return unit;
            // Unlisted ids, negatives included, land here, so an unexpected id runs the
            // verification instead of failing.
            default:
                activity.verifyLoginOtp();
                return unit;
        }
    }
}
