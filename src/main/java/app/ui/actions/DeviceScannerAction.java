/*
 * Runs one DeviceScannerActivity follow-up chosen by action id: either resume the barcode view or
 * finish the screen.
 */
package app.ui.actions;

import app.ui.binding.BarcodeBaseBinding;

import com.dranetor.mapper.ui.DeviceScannerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

// --- DeviceScannerActivity ---

public final class DeviceScannerAction implements Function0<Unit> {
    /**
     * Ids 0 and 1 both call barcodeView.resume. Id 2 and any other id finish the screen.
     */
    public final int actionId;
    public final DeviceScannerActivity activity;

    public DeviceScannerAction(DeviceScannerActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.actionId) {
            case 0:
                // binding is read at call time. If it is still null, the call throws an
                // uninitialized-property exception naming binding instead of resuming, so ids 0
                // and 1 must run only after binding has been assigned.
                BarcodeBaseBinding barcodeBaseBinding = activity.binding;
                if (barcodeBaseBinding != null) {
                    barcodeBaseBinding.barcodeView.resume();
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 1:
                BarcodeBaseBinding barcodeBaseBinding2 = activity.binding;
                if (barcodeBaseBinding2 != null) {
                    barcodeBaseBinding2.barcodeView.resume();
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 2:
                // Id 2 and the default do not touch binding, so they work even before binding is
                // set.
                activity.finish();
                return unit;

            default:
                activity.finish();
                return unit;
        }
    }
}
