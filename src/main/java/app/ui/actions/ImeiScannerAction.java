/*
 * Wraps an IMEIScannerActivity and an actionId fixed at construction into a Kotlin Function0
 * callback, which returns Unit.INSTANCE whenever it completes normally. Ids 0 and 1 read the
 * activity's binding field only when invoke runs, so they work only once that field has been set.
 */
package app.ui.actions;

import com.dranetor.mapper.ui.IMEIScannerActivity;

import app.ui.binding.BarcodeBaseBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * One Function0 whose behaviour depends on actionId. Ids 0 and 1 both call barcodeView.resume(). Id 2
 * and every other id finish the activity.
 */
public final class ImeiScannerAction implements Function0 {
    public final IMEIScannerActivity activity;
    /**
     * Set once in the constructor and never range-checked, so an unexpected id finishes the
     * activity.
     */
    public final int actionId;

    public ImeiScannerAction(IMEIScannerActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.actionId) {
            case 0:
                BarcodeBaseBinding barcodeBinding = activity.binding;
                if (barcodeBinding != null) {
                    barcodeBinding.barcodeView.resume();
                    return unit;
                }
                // A null binding means the property was never assigned. This call always throws
                // UninitializedPropertyAccessException naming "binding", so the throw that follows
                // is never reached and only closes the branch for Java.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 1:
                BarcodeBaseBinding scannerBinding = activity.binding;
                if (scannerBinding != null) {
                    scannerBinding.barcodeView.resume();
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 2:
                activity.finish();
                return unit;
            default:
                activity.finish();
                return unit;
        }
    }
}
