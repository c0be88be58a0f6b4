/*
 * Maps an index to one action on a MobileVerifyActivity so the index can be handed to dialogs as a
 * callback. Indexes 0 and 4 call verifyMobile, and 1, 3 and 5 call requestOtp. Index 2 closes the
 * screen. Any other index opens the password-change screen and then closes this one.
 */
package app.ui.actions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.dranetor.mapper.ui.ChangeDefaultPasswordActivity;
import com.dranetor.mapper.ui.MobileVerifyActivity;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class MobileVerifyAction implements Function0 {
    public final int caseIndex;
    public final MobileVerifyActivity activity;
    @Override
    public final Object invoke() {
        // The handlers in this package use index 0 as the retry after an error, 4 as the retry
        // after an empty response, and 6 as the follow-up to a success dialog.
        switch (this.caseIndex) {
            case 0:
                this.activity.verifyMobile();
                return Unit.INSTANCE;
            case 1:
                this.activity.requestOtp();
                return Unit.INSTANCE;
            case 2:
                this.activity.finish();
                return Unit.INSTANCE;
            case 3:
                this.activity.requestOtp();
                return Unit.INSTANCE;
            case 4:
                this.activity.verifyMobile();
                return Unit.INSTANCE;
            case 5:
                this.activity.requestOtp();
                return Unit.INSTANCE;
            default:
                Intent intent = new Intent(this.activity, ChangeDefaultPasswordActivity.class);
                Bundle bundle = new Bundle();
                // User id, role id and login type are read from the activity when invoke runs, not
                // when the action is built.
                bundle.putInt("intent_extra_user_id", this.activity.userId);
                bundle.putInt("intent_extra_role_id", this.activity.roleId);
                bundle.putString("intent_extra_login_type", this.activity.loginType);
                intent.putExtras(bundle);
                intent.addFlags((this.activity instanceof Activity) ? Intent.FLAG_ACTIVITY_NEW_TASK : 0);

                this.activity.startActivity(intent);
                // Finishing after startActivity takes the verify screen off the back stack.
                this.activity.finish();
                return Unit.INSTANCE;
        }
    }

    public MobileVerifyAction(MobileVerifyActivity activity,int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }
}
