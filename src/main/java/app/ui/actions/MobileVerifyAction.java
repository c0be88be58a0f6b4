package app.ui.actions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.dranetor.mapper.ui.ChangeDefaultPasswordActivity;
import com.dranetor.mapper.ui.MobileVerifyActivity;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Dialog callback for MobileVerifyActivity; caseIndex picks the step. Indices 0 and 4 verify the
 * mobile, 1, 3 and 5 request an OTP, and 2 closes the screen. Any other value opens the default
 * password change screen.
 */
public final class MobileVerifyAction implements Function0 {
    public final int caseIndex;
    public final MobileVerifyActivity activity;
    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                int i = MobileVerifyActivity.DEFAULT_STATE;
                this.activity.verifyMobile();
                return Unit.INSTANCE;
            case 1:
                int i22 = MobileVerifyActivity.DEFAULT_STATE;
                this.activity.requestOtp();
                return Unit.INSTANCE;
            case 2:
                int i2 = MobileVerifyActivity.DEFAULT_STATE;
                this.activity.finish();
                return Unit.INSTANCE;
            case 3:
                int i3 = MobileVerifyActivity.DEFAULT_STATE;
                this.activity.requestOtp();
                return Unit.INSTANCE;
            case 4:
                int i4 = MobileVerifyActivity.DEFAULT_STATE;
                this.activity.verifyMobile();
                return Unit.INSTANCE;
            case 5:
                int i5 = MobileVerifyActivity.DEFAULT_STATE;
                this.activity.requestOtp();
                return Unit.INSTANCE;
            default:
                int i6 = MobileVerifyActivity.DEFAULT_STATE;
                // The next screen receives the user id, role id and login type read from this
                // activity. This screen then finishes, so it leaves the back stack.
                Intent intent = new Intent(this.activity, (Class<?>) ChangeDefaultPasswordActivity.class);
                int i7 = MobileVerifyActivity.DEFAULT_STATE;
                MobileVerifyActivity mobileVerifyActivity = this.activity;
                Bundle bundle = new Bundle();
                bundle.putInt("intent_extra_user_id", mobileVerifyActivity.userId);
                bundle.putInt("intent_extra_role_id", mobileVerifyActivity.roleId);
                bundle.putString("intent_extra_login_type", mobileVerifyActivity.loginType);
                intent.putExtras(bundle);
                intent.addFlags((mobileVerifyActivity instanceof Activity) ? 268435456 : 0);

                mobileVerifyActivity.startActivity(intent);
                mobileVerifyActivity.finish();
                return Unit.INSTANCE;
        }
    }

    public MobileVerifyAction(MobileVerifyActivity activity,int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }
}
