package app.ui.actions;

import android.content.Intent;

import com.dranetor.mapper.ui.ChangeDefaultPasswordActivity;
import com.dranetor.mapper.ui.LoginActivity;
import com.dranetor.mapper.ui.ProcessFlowActivity;
import com.dranetor.mapper.ui.ResetPasswordActivity;
import com.dranetor.mapper.ui.SelectOptionActivity;
import com.dranetor.mapper.ui.SelectScanningTypeActivity;
import com.dranetor.mapper.ui.StudentDetailsActivity;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Prepares an intent before launch, with the action id naming the target screen. Only ids 0 and 3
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
                int i2 = ChangeDefaultPasswordActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(launchActivity, "$this$launchActivity");
                launchActivity.putExtra("intent_extra_perform_logout", false);
                return unit;
            case 1:
                Intent launchActivity2 = (Intent) obj;
                int i3 = LoginActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(launchActivity2, "$this$launchActivity");
                return unit;
            case 2:
                Intent launchActivity3 = (Intent) obj;
                int i4 = ProcessFlowActivity.initialCount;
                Intrinsics.checkNotNullParameter(launchActivity3, "$this$launchActivity");
                return unit;
            case 3:
                Intent launchActivity4 = (Intent) obj;
                int i5 = ResetPasswordActivity.initialCount;
                Intrinsics.checkNotNullParameter(launchActivity4, "$this$launchActivity");
                launchActivity4.putExtra("intent_extra_perform_logout", false);
                return unit;
            case 4:
                Intent launchActivity5 = (Intent) obj;
                int i6 = SelectOptionActivity.initialCount;
                Intrinsics.checkNotNullParameter(launchActivity5, "$this$launchActivity");
                return unit;
            case 5:
                Intent launchActivity6 = (Intent) obj;
                int i7 = SelectOptionActivity.initialCount;
                Intrinsics.checkNotNullParameter(launchActivity6, "$this$launchActivity");
                // This is the only branch that sets the logout extra to true.
                launchActivity6.putExtra("intent_extra_perform_logout", true);
                return unit;
            case 6:
                Intent launchActivity7 = (Intent) obj;
                int i8 = SelectOptionActivity.initialCount;
                Intrinsics.checkNotNullParameter(launchActivity7, "$this$launchActivity");
                return unit;
            case 7:
                Intent launchActivity8 = (Intent) obj;
                int i9 = SelectScanningTypeActivity.initialCount;
                Intrinsics.checkNotNullParameter(launchActivity8, "$this$launchActivity");
                return unit;
            case 8:
                Intent launchActivity9 = (Intent) obj;
                int i10 = SelectScanningTypeActivity.initialCount;
                Intrinsics.checkNotNullParameter(launchActivity9, "$this$launchActivity");
                return unit;
            case 9:
                Intent launchActivity10 = (Intent) obj;
                int i11 = StudentDetailsActivity.initialCount;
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
