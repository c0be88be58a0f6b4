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
    public final Object target; // DeviceScannerActivity, IMEIScannerActivity, QrScannerActivity or StudentScannerActivity
    public final int scannerType;

    public ScannerSetupAction(int scannerType, Object target) {
        this.scannerType = scannerType;
        this.target = target;
    }

    @Override
    public final Object invoke(Object object) {
        // scannerType fixes the cast of target: 0 DeviceScannerActivity, 1 IMEIScannerActivity, 2
        // QrScannerActivity, 3 StudentScannerActivity. A mismatched pair throws
        // ClassCastException. For these types the argument must be a non-null Boolean, or unboxing
        // fails.
        switch (scannerType) {
            case 0: {
                // When the argument is false, nothing changes.
                if (((Boolean) object).booleanValue()) {
                    DeviceScannerActivity dsa = (DeviceScannerActivity) target;
                    dsa.scanActive = true;
                    dsa.beepManager = new BeepManager(dsa);
                    // The device and IMEI scanners decode only CODE_128. The QR and student
                    // scanners decode only QR_CODE.
                    List formats = CollectionsKt.listOf(BarcodeFormat.CODE_128);
                    BarcodeBaseBinding binding = dsa.binding;
                    // binding must be set before this runs. If it is null,
                    // throwUninitializedPropertyAccessException("binding") throws.
                    // Every later read repeats the check.
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.barcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(formats));
                    BarcodeBaseBinding b = dsa.binding;
                    if (b == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                    b.barcodeView.initializeFromIntent(dsa.getIntent());
                    BarcodeBaseBinding b2 = dsa.binding;
                    if (b2 == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                    b2.barcodeView.decodeContinuous(dsa.resultHandler);
                    // R.id.zxing_viewfinder_view must be a ViewfinderView in each of these layouts,
                    // or the cast throws.
                    View vv = dsa.findViewById(R.id.zxing_viewfinder_view);
                    Intrinsics.checkNotNullExpressionValue(vv, "findViewById(...)");
                    ContextHelpersKt.styleScannerView((ViewfinderView) vv);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                if (((Boolean) object).booleanValue()) {
                    StudentScannerActivity ssa = (StudentScannerActivity) target;
                    ssa.scanActive = true;
                    ssa.beepManager = new BeepManager(ssa);
                    List formats = CollectionsKt.listOf(BarcodeFormat.QR_CODE);
                    ScannerBaseBinding binding = ssa.binding;
                    if (binding == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                    binding.barcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(formats));
                    ScannerBaseBinding b = ssa.binding;
                    if (b == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                    b.barcodeView.initializeFromIntent(ssa.getIntent());
                    ScannerBaseBinding b2 = ssa.binding;
                    if (b2 == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                    b2.barcodeView.decodeContinuous(ssa.resultLauncher);
                    View vv = ssa.findViewById(R.id.zxing_viewfinder_view);
                    Intrinsics.checkNotNullExpressionValue(vv, "findViewById(...)");
                    ContextHelpersKt.styleScannerView((ViewfinderView) vv);
                    // Only the student scanner takes the IMEI extra. A missing key gives "", while
                    // no extras at all leaves imeiNumber unchanged.
                    android.os.BaseBundle extras = ssa.getIntent().getExtras();
                    if (extras != null) {
                        String imeiNumber = extras.getString("intent_extra_imei_number");
                        ssa.imeiNumber = imeiNumber != null ? imeiNumber : "";
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                if (((Boolean) object).booleanValue()) {
                    IMEIScannerActivity isa = (IMEIScannerActivity) target;
                    isa.scanActive = true;
                    isa.beepManager = new BeepManager(isa);
                    List formats = CollectionsKt.listOf(BarcodeFormat.CODE_128);
                    BarcodeBaseBinding binding = isa.binding;
                    if (binding == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                    binding.barcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(formats));
                    BarcodeBaseBinding b = isa.binding;
                    if (b == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                    b.barcodeView.initializeFromIntent(isa.getIntent());
                    BarcodeBaseBinding b2 = isa.binding;
                    if (b2 == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                    b2.barcodeView.decodeContinuous(isa.resultHandler);
                    View vv = isa.findViewById(R.id.zxing_viewfinder_view);
                    Intrinsics.checkNotNullExpressionValue(vv, "findViewById(...)");
                    ContextHelpersKt.styleScannerView((ViewfinderView) vv);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                if (((Boolean) object).booleanValue()) {
                    QrScannerActivity qsa = (QrScannerActivity) target;
                    // Unlike the other three, this type sets scanStarted and permissionLauncher.
                    // It also hands backPressedCallback to decodeContinuous instead of a result launcher.
                    qsa.scanStarted = true;
                    qsa.permissionLauncher = new BeepManager(qsa);
                    List formats = CollectionsKt.listOf(BarcodeFormat.QR_CODE);
                    ScannerBaseBinding binding = qsa.binding;
                    if (binding == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                    binding.barcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(formats));
                    ScannerBaseBinding b = qsa.binding;
                    if (b == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                    b.barcodeView.initializeFromIntent(qsa.getIntent());
                    ScannerBaseBinding b2 = qsa.binding;
                    if (b2 == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                    b2.barcodeView.decodeContinuous(qsa.backPressedCallback);
                    View vv = qsa.findViewById(R.id.zxing_viewfinder_view);
                    Intrinsics.checkNotNullExpressionValue(vv, "findViewById(...)");
                    ContextHelpersKt.styleScannerView((ViewfinderView) vv);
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
