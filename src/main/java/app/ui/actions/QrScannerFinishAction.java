/*
 * Closes a QrScannerActivity when invoked. Both switch branches call finish, so every caseIndex
 * behaves the same.
 */
package app.ui.actions;

import com.dranetor.mapper.ui.QrScannerActivity;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class QrScannerFinishAction implements Function0 {
    public final int caseIndex;
    public final QrScannerActivity activity;
    @Override
    public final Object invoke() {
        // Index 0 and the default branch are identical, so callers may pass any index.
        switch (this.caseIndex) {
            case 0:
                this.activity.finish();
                return Unit.INSTANCE;
            default:
                this.activity.finish();
                return Unit.INSTANCE;
        }
    }

    public QrScannerFinishAction(QrScannerActivity activity,int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }
}
