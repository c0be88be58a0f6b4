/*
 * Builds the student scanner screen in onCreate. It inflates the layout, sets the title and both
 * back handlers, and installs ScannerSetupAction 3 as the callback for a granted permission.
 * Scanner setup therefore waits for the permission result, and it never happens while the session
 * check blocks the request.
 */
package com.dranetor.mapper.ui;

import com.google.zxing.client.android.BeepManager;

import app.cache.ActionDispatcher;

import app.ui.binding.ScannerBaseBinding;

import android.os.Bundle;

import com.dranetor.mapper.R;

import app.dialog.ContextHelpersKt;

import app.ui.actions.PermissionBaseActivity;
import app.ui.actions.ScannerSetupAction;
import app.ui.actions.StudentScannerFinishAction;

/**
 * Second step of mapping: scans the student's QR code for the IMEI that DeviceScannerActivity
 * confirmed (intent_extra_imei_number). The result handler (ActionDispatcher's else branch) opens
 * StudentDetailsActivity with both.
 */
public final class StudentScannerActivity extends PermissionBaseActivity {

    public ScannerBaseBinding binding;
    public BeepManager beepManager;

    public boolean scanActive;

    /** Set by ScannerSetupAction from the intent once the scanner is set up. */
    public String imeiNumber = "";

    /**
     * Built as a field initializer, so the dispatcher already holds this activity before onCreate
     * runs. Kind 19 is the value ActionDispatcher receives for this screen.
     */
    public final ActionDispatcher barcodeCallback = new ActionDispatcher(19, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ScannerBaseBinding) inflateBinding(R.layout.activity_qr_scanner);

        String title = getString(R.string.qr_scanner_title);
        updateText(title);
        setBackAction(new StudentScannerFinishAction(this, 0));
        backKeyAction = new StudentScannerFinishAction(this, 1);
        // Assigned before requestCameraPermission is called below, so the callback is in place by
        // the time a grant can arrive.
        permissionGrantedCallback = new ScannerSetupAction(3, this);

        // As on the other scanner screens, the camera is requested only for a logged-in user
        // whose session has not expired.
        if (ContextHelpersKt.getLoggedInUserId(this) != 0 && !ContextHelpersKt.isSessionExpired(this)) {
            requestCameraPermission();
        }
    }

}
