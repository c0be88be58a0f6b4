package app.dialog;

import android.content.DialogInterface;

import X2.a_2;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final a_2 action;
    public final int which;

    public DialogClickListener(a_2 action, int which) {
        this.which = which;
        this.action = action;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int button) {
        // Kind 0 needs a non-null action; any other kind accepts null and then only dismisses.
        switch (this.which) {
            case 0:
                // In both branches the dialog is dismissed before the action runs.
                dialogInterface.dismiss();
                this.action.a();
                return;
            default:
                dialogInterface.dismiss();
                a_2 callback = this.action;
                if (callback != null) {
                    callback.a();
                }
        }
    }
}
