/*
 * Closes a ProcessFlowActivity when invoked. Both switch branches call finish, so every caseIndex
 * has the same effect.
 */
package app.ui.actions;

import com.dranetor.mapper.ui.ProcessFlowActivity;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ProcessFlowFinishAction implements Function0 {
    public final int caseIndex;
    public final ProcessFlowActivity activity;
    @Override
    public final Object invoke() {
        // Index 0 and every other index run the same finish call.
        switch (this.caseIndex) {
            case 0:
                this.activity.finish();
                return Unit.INSTANCE;
            default:
                this.activity.finish();
                return Unit.INSTANCE;
        }
    }

    public ProcessFlowFinishAction(ProcessFlowActivity activity,int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }
}
