/*
 * Routes a click to a CaptureStudentPhotoActivity handler chosen by clickId: 0 captures, 1 submits
 * and any other value re-captures. activity must be set before a click, or onClick throws
 * NullPointerException.
 */
package app.ui.binding;

import android.view.View;

import com.dranetor.mapper.ui.CaptureStudentPhotoActivity;

public final class CapturePhotoClickListener implements View.OnClickListener {
    public final int clickId;
    public CaptureStudentPhotoActivity activity;

    public CapturePhotoClickListener(int clickId) {
        this.clickId = clickId;
    }

    @Override
    public final void onClick(View v) {
        switch (this.clickId){
            case 0: activity.onClickCapturePhoto(v);
                break;
            case 1: activity.onClickSubmit(v);
                break;
            default: activity.onClickReCapturePhoto(v);
        }
    }
}
