/*
 * Runs one of four scanner start-up routines, chosen by scannerType, when called with true. Types
 * 0 and 1 drive DeviceScannerActivity and IMEIScannerActivity, limited to CODE_128 over
 * BarcodeBaseBinding. Types 2 and 3 drive QrScannerActivity and StudentScannerActivity, limited to
 * QR_CODE over ScannerBaseBinding. Each routine follows the same order on its activity's fields:
 * mark scanActive, create a BeepManager, set the decoder formats, initialize the barcode view from
 * the activity's intent, start continuous decoding into barcodeCallback, then style the
 * viewfinder. Only type 3 also copies an IMEI extra into the activity.
 */
package app.ui.actions;

import android.view.View;

import app.ui.binding.BarcodeBaseBinding;
import app.ui.binding.ScannerBaseBinding;
import app.dialog.ContextHelpersKt;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.DeviceScannerActivity;
import com.dranetor.mapper.ui.IMEIScannerActivity;
import com.dranetor.mapper.ui.QrScannerActivity;
import com.dranetor.mapper.ui.StudentScannerActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.journeyapps.barcodescanner.ViewfinderView;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Called with a Boolean: when true, sets up the barcode scanner of the target scanner activity (types 0-3).
public final class ScannerSetupAction implements Function1 {
    /**
     * Cast to the activity class that matches scannerType inside invoke; a mismatched pair throws
     * ClassCastException once called with true.
     */
    public final Object target; // DeviceScannerActivity, IMEIScannerActivity, QrScannerActivity or StudentScannerActivity
    /**
     * Type 0, 1, 2 or 3; any other value makes invoke a no-op.
     */
    public final int scannerType;

    public ScannerSetupAction(int scannerType, Object target) {
        this.scannerType = scannerType;
        this.target = target;
    }

    @Override
    public final Object invoke(Object granted) {
        // The argument is cast to Boolean only inside a known case, so a non-Boolean argument
        // throws ClassCastException for types 0 to 3.
        switch (scannerType) {
            case 0: {
                // When the argument is false, nothing changes.
                if (((Boolean) granted).booleanValue()) {
                    DeviceScannerActivity activity = (DeviceScannerActivity) target;
                    // These two fields are set before any binding check, so they stay changed even
                    // if a null binding throws further down.
                    activity.scanActive = true;
                    activity.beepManager = new BeepManager(activity);
                    // A DefaultDecoderFactory built from this list only tries the listed formats,
                    // here CODE_128 alone.
                    List formats = CollectionsKt.listOf(BarcodeFormat.CODE_128);
                    BarcodeBaseBinding binding = activity.binding;
                    // binding must be set before this runs. If it is null,
                    // throwUninitializedPropertyAccessException("binding") throws.
                    // Every later read repeats the check.
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.barcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(formats));
                    BarcodeBaseBinding b = activity.binding;
                    if (b == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                    b.barcodeView.initializeFromIntent(activity.getIntent());
                    BarcodeBaseBinding b2 = activity.binding;
                    if (b2 == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                    // decodeContinuous keeps passing every decoded result to barcodeCallback
                    // rather than stopping after the first, as decodeSingle would.
                    b2.barcodeView.decodeContinuous(activity.barcodeCallback);
                    // R.id.zxing_viewfinder_view must be a ViewfinderView in each of these layouts,
                    // or the cast throws.
                    View viewfinder = activity.findViewById(R.id.zxing_viewfinder_view);
                    Intrinsics.checkNotNullExpressionValue(viewfinder, "findViewById(...)");
                    // The viewfinder is styled only after decoding has started. If the view is
                    // absent, findViewById returns null and checkNotNullExpressionValue throws a
                    // NullPointerException before any styling.
                    ContextHelpersKt.styleScannerView((ViewfinderView) viewfinder);
                }
                // Unit is returned whether or not setup ran, so a caller cannot tell the two apart
                // from the result.
                return Unit.INSTANCE;
            }
            case 3: {
                if (((Boolean) granted).booleanValue()) {
                    // Type 3 repeats the type 0 steps with QR_CODE and ScannerBaseBinding, then
                    // reads one intent extra.
                    StudentScannerActivity activity = (StudentScannerActivity) target;
                    activity.scanActive = true;
                    activity.beepManager = new BeepManager(activity);
                    List formats = CollectionsKt.listOf(BarcodeFormat.QR_CODE);
                    // ScannerBaseBinding here and BarcodeBaseBinding in types 0 and 1 both expose
                    // barcodeView with the same calls, so the steps read alike across all four
                    // types.
                    ScannerBaseBinding binding = activity.binding;
                    if (binding == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                    binding.barcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(formats));
                    ScannerBaseBinding b = activity.binding;
                    if (b == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                    b.barcodeView.initializeFromIntent(activity.getIntent());
                    ScannerBaseBinding b2 = activity.binding;
                    if (b2 == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                    b2.barcodeView.decodeContinuous(activity.barcodeCallback);
                    View viewfinder = activity.findViewById(R.id.zxing_viewfinder_view);
                    Intrinsics.checkNotNullExpressionValue(viewfinder, "findViewById(...)");
                    ContextHelpersKt.styleScannerView((ViewfinderView) viewfinder);
                    // getExtras is null when the intent carries no extras, and imeiNumber then
                    // keeps whatever it held before. With extras but no intent_extra_imei_number
                    // entry, getString gives null and imeiNumber becomes the empty string; a
                    // present string value is stored as is.
                    android.os.BaseBundle extras = activity.getIntent().getExtras();
                    if (extras != null) {
                        String imeiNumber = extras.getString("intent_extra_imei_number");
                        activity.imeiNumber = imeiNumber != null ? imeiNumber : "";
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                if (((Boolean) granted).booleanValue()) {
                    // Type 1 is the type 0 routine on IMEIScannerActivity: the same CODE_128 list
                    // and the same BarcodeBaseBinding, with no extras read.
                    IMEIScannerActivity activity = (IMEIScannerActivity) target;
                    activity.scanActive = true;
                    activity.beepManager = new BeepManager(activity);
                    List formats = CollectionsKt.listOf(BarcodeFormat.CODE_128);
                    BarcodeBaseBinding binding = activity.binding;
                    if (binding == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                    binding.barcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(formats));
                    BarcodeBaseBinding b = activity.binding;
                    if (b == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                    b.barcodeView.initializeFromIntent(activity.getIntent());
                    BarcodeBaseBinding b2 = activity.binding;
                    if (b2 == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                    b2.barcodeView.decodeContinuous(activity.barcodeCallback);
                    View viewfinder = activity.findViewById(R.id.zxing_viewfinder_view);
                    Intrinsics.checkNotNullExpressionValue(viewfinder, "findViewById(...)");
                    ContextHelpersKt.styleScannerView((ViewfinderView) viewfinder);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                if (((Boolean) granted).booleanValue()) {
                    // Type 2 matches type 3 in format and binding type but reads no intent extras.
                    QrScannerActivity activity = (QrScannerActivity) target;
                    // Like the other three, this type sets scanActive and beepManager and hands its
                    // barcodeCallback to decodeContinuous.
                    activity.scanActive = true;
                    activity.beepManager = new BeepManager(activity);
                    List formats = CollectionsKt.listOf(BarcodeFormat.QR_CODE);
                    ScannerBaseBinding binding = activity.binding;
                    if (binding == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                    binding.barcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(formats));
                    ScannerBaseBinding b = activity.binding;
                    if (b == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                    b.barcodeView.initializeFromIntent(activity.getIntent());
                    ScannerBaseBinding b2 = activity.binding;
                    if (b2 == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                    b2.barcodeView.decodeContinuous(activity.barcodeCallback);
                    View viewfinder = activity.findViewById(R.id.zxing_viewfinder_view);
                    Intrinsics.checkNotNullExpressionValue(viewfinder, "findViewById(...)");
                    ContextHelpersKt.styleScannerView((ViewfinderView) viewfinder);
                }
                return Unit.INSTANCE;
            }
            // Any other type does nothing. The argument is not read, so it need not be a Boolean.
            default: {
                return Unit.INSTANCE;
            }
        }
    }
}
