/*
 * Binds the scanning-type screen's IMEI and QR cards to SelectScanningTypeActivity through two
 * click listeners created on demand and reused. The constructor sets dirty bit 2 and requests a
 * pass, and each pass with bit 1 or 2 set refreshes the listeners' activity and reattaches them.
 */
package app.ui.binding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.dranetor.mapper.ui.SelectScanningTypeActivity;
import com.google.android.material.card.MaterialCardView;

public final class SelectScanningTypeBinding extends ViewDataBinding {
    /**
     * Changing activity alone sets no dirty bit, so the listeners keep the old activity until a
     * pass with bit 1 or 2 runs.
     */
    public SelectScanningTypeActivity activity;
    public final MaterialCardView imeiCard;
    public SelectScanningTypeClickListener qrListener;
    public final MaterialCardView qrCard;
    public SelectScanningTypeClickListener imeiListener;
    public long mDirtyFlags = -1;

    public SelectScanningTypeBinding(View view) {
        super(null, view, 0);
        // Without an id map, the slots come from tagged views: 0 the root NestedScrollView, 1
        // imeiCard, 2 qrCard.
        Object[] bindings = ViewDataBinding.mapBindings(view, 3, null);
        ((NestedScrollView) bindings[0]).setTag(null);
        this.imeiCard = (MaterialCardView) bindings[1];
        this.imeiCard.setTag(null);
        this.qrCard = (MaterialCardView) bindings[2];
        this.qrCard.setTag(null);
        setRootTag(view);
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are copied and cleared under the lock, so a bit set during the pass stays
            // set for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SelectScanningTypeActivity selectScanningTypeActivity = this.activity;
        long listenerFlags = dirtyFlags & 3;
        SelectScanningTypeClickListener qrClick = null;
        SelectScanningTypeClickListener imeiClick = null;
        // A null activity leaves both listeners null, which clears the cards' click handlers.
        if (listenerFlags != 0 && selectScanningTypeActivity != null) {
            qrClick = this.qrListener;
            if (qrClick == null) {
                qrClick = new SelectScanningTypeClickListener(1);
                this.qrListener = qrClick;
            }
            qrClick.activity = selectScanningTypeActivity;
            imeiClick = this.imeiListener;
            if (imeiClick == null) {
                imeiClick = new SelectScanningTypeClickListener(0);
                this.imeiListener = imeiClick;
            }
            imeiClick.activity = selectScanningTypeActivity;
        }

        if (listenerFlags != 0) {
            // imeiCard gets the id 0 listener (onClickIMEIScan) kept in imeiListener. qrCard gets
            // the id 1 listener (onClickQRScan) kept in qrListener.
            this.imeiCard.setOnClickListener(imeiClick);
            this.qrCard.setOnClickListener(qrClick);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }
}
