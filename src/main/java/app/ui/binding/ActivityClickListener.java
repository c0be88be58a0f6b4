package app.ui.binding;

import android.os.Message;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;

import com.dranetor.mapper.ui.ChangeDefaultPasswordActivity;
import com.dranetor.mapper.ui.ForgotPasswordActivity;
import com.dranetor.mapper.ui.ProcessFlowActivity;

import l.T0_2;

/**
 * One listener type serves several screens. actionId picks the handler, and target must be of the
 * type that case casts to, or the cast throws on click.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final int actionId;
    public Object target;

    /**
     * target starts null here and must be assigned before any click.
     */
    public ActivityClickListener(int actionId) {
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View v) {
        switch (this.actionId){
            case 0: ((ChangeDefaultPasswordActivity) this.target).onClickChangePassword(v);
                break;
            case 1: ((ForgotPasswordActivity) this.target).onClickRequestOtp(v);
                break;
            case 2: ((ProcessFlowActivity) this.target).onClickProceed(v);
                break;
            // Switches Y between 2 and 1 through H. Any other Y value leaves everything unchanged.
            case 3:
                com.google.android.material.datepicker.j_2 mDatePickerDialogFragment = (com.google.android.material.datepicker.j_2) this.target;
                if (mDatePickerDialogFragment.Y == 2) {
                    mDatePickerDialogFragment.H(1);
                } else if (mDatePickerDialogFragment.Y == 1) {
                    mDatePickerDialogFragment.H(2);
                }
                break;
            // At most one of the three stored messages is sent: the first whose view matches v and
            // whose message is non-null. Message.obtain sends a copy, so the stored message stays
            // usable for later clicks. The second message is sent on every click regardless.
            case 4:
                f.g target = (f.g) this.target;
                Message message = null;
                if (target.g == v && target.i != null) {
                    message = Message.obtain(target.i);
                } else if (target.j == v && target.l != null) {
                    message = Message.obtain(target.l);
                } else if (target.m == v && target.o != null) {
                    message = Message.obtain(target.o);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                Message obtain = target.C.obtainMessage(1, target.b);
                obtain.sendToTarget();
                break;
            case 5: ((ActionMode) this.target).finish();
                break;
            // Each step is null-checked, so a missing c makes the click do nothing.
            default: T0_2 actionMenuItem = new T0_2((Toolbar) this.target);
                k.o_2 expandableMenuItem;
                if (actionMenuItem == null) {
                    expandableMenuItem = null;
                } else {
                    expandableMenuItem = actionMenuItem.c;
                }
                if (expandableMenuItem != null) {
                    expandableMenuItem.collapseActionView();
                }
                break;
        }
    }

    /**
     * Sets target at creation, so no separate assignment is needed before clicks.
     */
    public ActivityClickListener(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }
}
