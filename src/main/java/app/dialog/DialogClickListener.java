/*
 * Dismisses the clicked dialog and then runs a stored action, so one listener class can serve any
 * dialog button.
 */
package app.dialog;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Function0 action;
    public final int kind;

    public DialogClickListener(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int button) {
        // Both branches dismiss before running the action, and the button argument is never read;
        // kind 0 calls the action directly and needs it non-null, while any other kind skips a
        // null action.
        switch (this.kind) {
            case 0:
                dialogInterface.dismiss();
                this.action.invoke();
                return;
            default:
                dialogInterface.dismiss();
                Function0 callback = this.action;
                if (callback != null) {
                    callback.invoke();
                }
        }
    }
}
