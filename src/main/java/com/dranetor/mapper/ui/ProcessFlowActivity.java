/*
 * Shows the process-flow screen and binds the activity into its layout so the layout can reach the
 * activity. onCreate sets the title and creates two ProcessFlowFinishAction instances: code 0 is
 * passed to setBackAction and code 1 is stored in backKeyAction. onClickProceed opens
 * DeviceScannerActivity with extras set by IntentExtrasConfigurer code 2, then closes this screen.
 */
package com.dranetor.mapper.ui;

import kotlin.jvm.internal.Intrinsics;

import app.ui.binding.ProcessFlowBinding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dranetor.mapper.R;

import app.ui.actions.ProcessFlowFinishAction;
import app.ui.actions.PermissionBaseActivity;
import app.ui.actions.IntentExtrasConfigurer;

public final class ProcessFlowActivity extends PermissionBaseActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ProcessFlowBinding binding = (ProcessFlowBinding) inflateBinding(R.layout.activity_process_flow);
        // Bind the activity to the layout and refresh it
        binding.activity = this;
        synchronized (binding) {
            // Sets the dirty bit for the activity variable so requestRebind re-evaluates the
            // layout expressions that use it. The binding reads and clears these flags under the
            // same lock.
            binding.mDirtyFlags |= 1L;
        }
        binding.notifyChange();
        binding.requestRebind();

        String title = getString(R.string.process_flow_title);
        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        updateText(title);

        setBackAction(new ProcessFlowFinishAction(this, 0));

        backKeyAction = new ProcessFlowFinishAction(this, 1);
    }

    public final void onClickProceed(View view) {
        // The tapped view is only checked for null. The target screen and its extras do not depend
        // on which view was clicked.
        Intrinsics.checkNotNullParameter(view, "view");

        Intent intent = new Intent(this, DeviceScannerActivity.class);
        IntentExtrasConfigurer configurer = new IntentExtrasConfigurer(2);
        configurer.configure(intent);
        // Together with finish() below, this screen is left off the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
