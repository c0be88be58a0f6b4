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

    public IntentExtrasConfigurer(int actionId) {
        this.actionId = actionId;
    }

    /** The name the screens call invoke by: prepares the intent. */
    public final void configure(Intent intent) {
        invoke(intent);
    }

    @Override
    public final Object invoke(Object value) {
        Object unit = Unit.INSTANCE;
        switch (this.actionId) {
            case 0:
                Intent intent = (Intent) value;
                Intrinsics.checkNotNullParameter(intent, "$this$launchActivity");
                intent.putExtra("intent_extra_perform_logout", false);
                return unit;
            case 1:
                Intent intent2 = (Intent) value;
                Intrinsics.checkNotNullParameter(intent2, "$this$launchActivity");
                return unit;
            case 2:
                Intent intent3 = (Intent) value;
                Intrinsics.checkNotNullParameter(intent3, "$this$launchActivity");
                return unit;
            case 3:
                Intent intent4 = (Intent) value;
                Intrinsics.checkNotNullParameter(intent4, "$this$launchActivity");
                intent4.putExtra("intent_extra_perform_logout", false);
                return unit;
            case 4:
                Intent intent5 = (Intent) value;
                Intrinsics.checkNotNullParameter(intent5, "$this$launchActivity");
                return unit;
            case 5:
                Intent intent6 = (Intent) value;
                Intrinsics.checkNotNullParameter(intent6, "$this$launchActivity");
                // This is the only branch that sets the logout extra to true.
                intent6.putExtra("intent_extra_perform_logout", true);
                return unit;
            case 6:
                Intent intent7 = (Intent) value;
                Intrinsics.checkNotNullParameter(intent7, "$this$launchActivity");
                return unit;
            case 7:
                Intent intent8 = (Intent) value;
                Intrinsics.checkNotNullParameter(intent8, "$this$launchActivity");
                return unit;
            case 8:
                Intent intent9 = (Intent) value;
                Intrinsics.checkNotNullParameter(intent9, "$this$launchActivity");
                return unit;
            case 9:
                Intent intent10 = (Intent) value;
                Intrinsics.checkNotNullParameter(intent10, "$this$launchActivity");
                return unit;

            default:
                // Any id above 9 treats the argument as a context element, so passing an Intent with such an
                // id fails this cast.
                CoroutineContext.Element it = (CoroutineContext.Element) value;
                // Returns null rather than throwing when the value is not a CoroutineDispatcher.
                return (it instanceof CoroutineDispatcher ? (CoroutineDispatcher) it : null);
        }
    }
}
