/*
 * Barcode scanning screen. onCreate inflates the shared scanner layout, sets the title and the
 * back actions, and registers the setup callback that runs once camera permission is granted.
 * Camera permission is requested only when a user id is stored and the session has not expired;
 * otherwise the scanner is never set up from onCreate.
 */
package com.dranetor.mapper.ui;

import com.google.zxing.client.android.BeepManager;

import app.cache.ActionDispatcher;

import app.ui.binding.BarcodeBaseBinding;

import android.os.Bundle;

import com.dranetor.mapper.R;

import app.dialog.ContextHelpersKt;

import app.ui.actions.DeviceScannerAction;
import app.ui.actions.PermissionBaseActivity;
import app.ui.actions.ScannerSetupAction;

public final class DeviceScannerActivity extends PermissionBaseActivity {

    public BarcodeBaseBinding binding;
    public BeepManager beepManager;


    public boolean scanActive;

    /**
     * Built at field initialisation with this activity, so it exists before onCreate runs.
     */
    public final ActionDispatcher barcodeCallback = new ActionDispatcher(18, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (BarcodeBaseBinding) inflateIntoContainer(R.layout.activity_barcode_scanner);

        String title = getString(R.string.scan_barcode_label);
        updateText(title);
        setBackAction(new DeviceScannerAction(this, 2));
        backKeyAction = new DeviceScannerAction(this, 3);

        // This must be assigned before requestCameraPermission below, so a grant has a callback to
        // run.
        permissionGrantedCallback = new ScannerSetupAction(0, this);

        if (ContextHelpersKt.getLoggedInUserId(this) != 0 && !ContextHelpersKt.isSessionExpired(this)) {
            requestCameraPermission();
        }
    }

}
