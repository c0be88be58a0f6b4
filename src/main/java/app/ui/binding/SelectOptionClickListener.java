/*
 * Click listener that forwards to SelectOptionActivity: id 0 calls onClickMap and every other id
 * calls onClickCapture.
 */
package app.ui.binding;

import android.view.View;

import com.dranetor.mapper.ui.SelectOptionActivity;

public final class SelectOptionClickListener implements View.OnClickListener {
    /**
     * Must be set before the first click, or onClick throws NullPointerException.
     */
    public SelectOptionActivity activity;
    public final int id;

    public SelectOptionClickListener(int id) {
        this.id = id;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            case 0: {
                activity.onClickMap(view);
                return;
            }
            default: {
                activity.onClickCapture(view);
                return;
            }
        }
    }
}
