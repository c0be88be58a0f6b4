/*
 * Hosts the QR scanner screen. onCreate inflates the layout binding, sets the title, and registers
 * QrScannerFinishAction code 0 with setBackAction and code 1 as the back-key action. The camera
 * permission is requested only when a user id is stored and the session has not expired.
 * ScannerSetupAction is installed as the permission-granted callback before that request is made.
 */
package com.dranetor.mapper.ui;

import cache.CacheActionHandler;

import com.google.zxing.client.android.BeepManager;

import app.ui.binding.ScannerBaseBinding;

import android.os.Bundle;

import app.dialog.ContextHelpersKt;

import com.dranetor.mapper.R;

import app.ui.actions.QrScannerFinishAction;
import app.ui.actions.PermissionBaseActivity;
import app.ui.actions.ScannerSetupAction;

import kotlin.jvm.internal.Intrinsics;

public final class QrScannerActivity extends PermissionBaseActivity {

    public boolean scanActive;
    public ScannerBaseBinding binding;
    public BeepManager beepManager;
    public final CacheActionHandler barcodeCallback = new CacheActionHandler(18, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ScannerBaseBinding) inflateBinding(R.layout.activity_qr_scanner);

        String title = getString(R.string.qr_scanner_title);
        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        updateText(title);

        setBackAction(new QrScannerFinishAction(this, 0));

        backKeyAction = new QrScannerFinishAction(this, 1);

        permissionGrantedCallback = new ScannerSetupAction(2, this);
        // Both conditions must hold. With a stored user id of 0, or an expired session, no camera
        // permission request is made.
        if (ContextHelpersKt.getLoggedInUserId(this) != 0 && !ContextHelpersKt.isSessionExpired(this)) {
            requestCameraPermission();
        }
    }
}
