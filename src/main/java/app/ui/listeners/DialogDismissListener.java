/*
 * Binds a dialog to a Kotlin action for a button click. Because dismiss runs first, the dialog is
 * already gone even if the action throws or opens another dialog.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Click listener of a dialog's button: the dialog is dismissed first, then the action runs.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Function0 action;

    public DialogDismissListener(Dialog dialog, Function0 action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        action.invoke();
    }
}
