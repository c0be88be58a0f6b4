package app.ui.binding;

import android.os.Message;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;

import com.dranetor.mapper.ui.ChangeDefaultPasswordActivity;
import com.dranetor.mapper.ui.ForgotPasswordActivity;
import com.dranetor.mapper.ui.ProcessFlowActivity;

import alertdialog.AlertControllerState;
import datepicker.MaterialCalendarState;
import toolbar.ExpandedMenuItem;
import toolbar.ExpandedMenuPresenter;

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
            // Switches the selector between 2 and 1 through setSelector. Any other value leaves
            // everything unchanged.
            case 3:
                MaterialCalendarState calendar = (MaterialCalendarState) this.target;
                if (calendar.selector == 2) {
                    calendar.setSelector(1);
                } else if (calendar.selector == 1) {
                    calendar.setSelector(2);
                }
                break;
            // At most one of the three stored messages is sent: the first whose view matches v and
            // whose message is non-null. Message.obtain sends a copy, so the stored message stays
            // usable for later clicks. The handler's dismiss message is sent on every click
            // regardless.
            case 4:
                AlertControllerState controller = (AlertControllerState) this.target;
                Message message = null;
                if (controller.buttonPositive == v && controller.buttonPositiveMessage != null) {
                    message = Message.obtain(controller.buttonPositiveMessage);
                } else if (controller.buttonNegative == v && controller.buttonNegativeMessage != null) {
                    message = Message.obtain(controller.buttonNegativeMessage);
                } else if (controller.buttonNeutral == v && controller.buttonNeutralMessage != null) {
                    message = Message.obtain(controller.buttonNeutralMessage);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                controller.handler.obtainMessage(1, controller.dialog).sendToTarget();
                break;
            case 5: ((ActionMode) this.target).finish();
                break;
            // Each step is null-checked, so a missing expanded item makes the click do nothing.
            default: ExpandedMenuPresenter presenter = new ExpandedMenuPresenter((Toolbar) this.target);
                ExpandedMenuItem expandedItem;
                if (presenter == null) {
                    expandedItem = null;
                } else {
                    expandedItem = presenter.currentExpandedItem;
                }
                if (expandedItem != null) {
                    expandedItem.collapseActionView();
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
