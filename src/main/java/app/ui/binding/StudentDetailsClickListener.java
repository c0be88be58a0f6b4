/*
 * Click listener for the student details screen: id 0 calls onClickViewMapDetails and any other id
 * calls onClickScanAgain on activity.
 */
package app.ui.binding;

import android.view.View;

import com.dranetor.mapper.ui.StudentDetailsActivity;

public final class StudentDetailsClickListener implements View.OnClickListener {
    /**
     * StudentDetailsBinding assigns this before attaching the listener; if it is still null at a
     * click, onClick throws NullPointerException.
     */
    public StudentDetailsActivity activity;
    public final int id;

    public StudentDetailsClickListener(int id) {
        this.id = id;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            case 0: {
                activity.onClickViewMapDetails(view);
                return;
            }
            default: {
                activity.onClickScanAgain(view);
                return;
            }
        }
    }
}
