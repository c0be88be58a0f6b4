/*
 * Lets the user choose a scan method. IMEI scanning opens IMEIScannerActivity and QR scanning
 * opens QrScannerActivity, each with extras set by IntentExtrasConfigurer and with this screen
 * left open underneath. onCreate binds the activity into the layout, reuses the process-flow
 * title, and registers SelectScanningTypeAction code 0 with setBackAction and code 1 as the
 * back-key action.
 */
package com.dranetor.mapper.ui;

import kotlin.jvm.internal.Intrinsics;

import app.ui.binding.SelectScanningTypeBinding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dranetor.mapper.R;

import app.ui.actions.PermissionBaseActivity;
import app.ui.actions.SelectScanningTypeAction;
import app.ui.actions.IntentExtrasConfigurer;

public final class SelectScanningTypeActivity extends PermissionBaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SelectScanningTypeBinding binding = (SelectScanningTypeBinding) inflateBinding(R.layout.activity_select_scanning_type);
        // Bind the activity to the layout and refresh it
        binding.activity = this;
        synchronized (binding) {
            binding.mDirtyFlags |= 1L;
        }
        binding.notifyChange();
        binding.requestRebind();

        String title = getString(R.string.process_flow_title);
        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        updateText(title);

        setBackAction(new SelectScanningTypeAction(this, 0));

        backKeyAction = new SelectScanningTypeAction(this, 1);
    }

    public final void onClickIMEIScan(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Configurer codes 7 and 8 choose the extras for the IMEI and QR targets. The clicked view
        // does not affect either result.
        IntentExtrasConfigurer configurer = new IntentExtrasConfigurer(7);
        Intent intent = new Intent(this, IMEIScannerActivity.class);
        configurer.configure(intent);
        startActivity(intent);
    }

    public final void onClickQRScan(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        IntentExtrasConfigurer configurer = new IntentExtrasConfigurer(8);
        Intent intent = new Intent(this, QrScannerActivity.class);
        configurer.configure(intent);
        startActivity(intent);
    }
}
