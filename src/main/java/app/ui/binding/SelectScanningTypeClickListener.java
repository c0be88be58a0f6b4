/*
 * Click listener routing to SelectScanningTypeActivity: id 0 calls onClickIMEIScan and any other
 * id calls onClickQRScan.
 */
package app.ui.binding;

import android.view.View;

import com.dranetor.mapper.ui.SelectScanningTypeActivity;

public final class SelectScanningTypeClickListener implements View.OnClickListener {
    public final int id;
    /**
     * SelectScanningTypeBinding sets this before attaching the listener; a click while it is null
     * throws NullPointerException.
     */
    public SelectScanningTypeActivity activity;

    public SelectScanningTypeClickListener(int id) {
        this.id = id;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0: {
                this.activity.onClickIMEIScan(view);
                return;
            }
            default: {
                this.activity.onClickQRScan(view);
                return;
            }
        }
    }
}
