/*
 * Turns a ForgotPasswordActivity method call into a no-argument Kotlin function returning Unit, so
 * a screen action can be handed to a dialog or listener as a callback.
 */
package app.ui.actions;

import com.dranetor.mapper.ui.ForgotPasswordActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Actions of ForgotPasswordActivity: 1 and 2 close the screen, all others request a password reset.
public final class ForgotPasswordClickAction implements Function0 {
    public final int actionId; // 1, 2 = finish; otherwise requestPasswordReset
    public final ForgotPasswordActivity activity;

    public ForgotPasswordClickAction(ForgotPasswordActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Object unit = Unit.INSTANCE;
        // Ids 0, 3 and every unlisted id share the reset path. ForgotPasswordErrorHandler passes 3
        // and ForgotPasswordResponseHandler passes 4, which lands in default.
        switch (actionId) {
            case 0: {
                activity.requestPasswordReset();
                return unit;
            }
            case 1: {
                activity.finish();
                return unit;
            }
            case 2: {
                activity.finish();
                return unit;
            }
            case 3: {
                activity.requestPasswordReset();
                return unit;
            }
            default: {
                activity.requestPasswordReset();
                return unit;
            }
        }
    }
}
