/*
 * Barcode scanning screen built on the same scanner layout. onCreate sets the title and back
 * actions, then registers the setup callback with selector 1 to run after camera permission is
 * granted. Permission is requested only when a user id is stored and the session is still valid;
 * otherwise setup never starts from onCreate.
 */
package com.dranetor.mapper.ui;

import com.google.zxing.client.android.BeepManager;

import cache.CacheActionHandler;

import app.ui.binding.BarcodeBaseBinding;

import android.os.Bundle;

import com.dranetor.mapper.R;

import app.dialog.ContextHelpersKt;

import app.ui.actions.ImeiScannerAction;
import app.ui.actions.PermissionBaseActivity;
import app.ui.actions.ScannerSetupAction;

public final class IMEIScannerActivity extends PermissionBaseActivity {

    public BarcodeBaseBinding binding;
    public BeepManager beepManager;


    public boolean scanActive;

    /**
     * Built at field initialisation with this activity, so it is ready before onCreate runs.
     */
    public final CacheActionHandler barcodeCallback = new CacheActionHandler(21, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (BarcodeBaseBinding) inflateIntoContainer(R.layout.activity_barcode_scanner);

        String title = getString(R.string.scan_barcode_label);
        updateText(title);
        setBackAction(new ImeiScannerAction(this, 2));
        backKeyAction = new ImeiScannerAction(this, 3);
        // This must be set before requestCameraPermission is called, so a grant has a callback to
        // run.
        permissionGrantedCallback = new ScannerSetupAction(1, this);

        if (ContextHelpersKt.getLoggedInUserId(this) != 0 && !ContextHelpersKt.isSessionExpired(this)) {
            requestCameraPermission();
        }
    }

}
