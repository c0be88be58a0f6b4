package app.ui.actions;

import android.content.Intent;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Prepares an intent before launch. Each action id belongs to the screen that launches it: 0
 * ChangeDefaultPasswordActivity, 1 LoginActivity, 2 ProcessFlowActivity, 3 ResetPasswordActivity,
 * 4 to 6 SelectOptionActivity, 7 and 8 SelectScanningTypeActivity, 9 StudentDetailsActivity. Only ids 0 and 3
 * add the logout extra as false, and only id 5 adds it as true. The other intent ids add nothing.
 */
public final class IntentExtrasConfigurer implements Function1 {
    public final int actionId;

    public IntentExtrasConfigurer(int i2) {
        this.actionId = i2;
    }

    /** The name the screens call invoke by: prepares the intent. */
    public final void configure(Intent intent) {
        invoke(intent);
    }

    @Override
    public final Object invoke(Object obj) {
        Object unit = Unit.INSTANCE;
        switch (this.actionId) {
            case 0:
                Intent launchActivity = (Intent) obj;
                Intrinsics.checkNotNullParameter(launchActivity, "$this$launchActivity");
                launchActivity.putExtra("intent_extra_perform_logout", false);
                return unit;
            case 1:
                Intent launchActivity2 = (Intent) obj;
                Intrinsics.checkNotNullParameter(launchActivity2, "$this$launchActivity");
                return unit;
            case 2:
                Intent launchActivity3 = (Intent) obj;
                Intrinsics.checkNotNullParameter(launchActivity3, "$this$launchActivity");
                return unit;
            case 3:
                Intent launchActivity4 = (Intent) obj;
                Intrinsics.checkNotNullParameter(launchActivity4, "$this$launchActivity");
                launchActivity4.putExtra("intent_extra_perform_logout", false);
                return unit;
            case 4:
                Intent launchActivity5 = (Intent) obj;
                Intrinsics.checkNotNullParameter(launchActivity5, "$this$launchActivity");
                return unit;
            case 5:
                Intent launchActivity6 = (Intent) obj;
                Intrinsics.checkNotNullParameter(launchActivity6, "$this$launchActivity");
                // This is the only branch that sets the logout extra to true.
                launchActivity6.putExtra("intent_extra_perform_logout", true);
                return unit;
            case 6:
                Intent launchActivity7 = (Intent) obj;
                Intrinsics.checkNotNullParameter(launchActivity7, "$this$launchActivity");
                return unit;
            case 7:
                Intent launchActivity8 = (Intent) obj;
                Intrinsics.checkNotNullParameter(launchActivity8, "$this$launchActivity");
                return unit;
            case 8:
                Intent launchActivity9 = (Intent) obj;
                Intrinsics.checkNotNullParameter(launchActivity9, "$this$launchActivity");
                return unit;
            case 9:
                Intent launchActivity10 = (Intent) obj;
                Intrinsics.checkNotNullParameter(launchActivity10, "$this$launchActivity");
                return unit;

            default:
                // Any id above 9 treats the argument as a context element, so passing an Intent with such an
                // id fails this cast.
                CoroutineContext.Element it = (CoroutineContext.Element) obj;
                // Returns null rather than throwing when the value is not a CoroutineDispatcher.
                return (it instanceof CoroutineDispatcher ? (CoroutineDispatcher) it : null);
        }
    }
}
