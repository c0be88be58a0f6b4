package app.ui.binding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.dranetor.mapper.ui.SelectOptionActivity;
import com.google.android.material.card.MaterialCardView;

public final class SelectOptionBinding extends ViewDataBinding {
    public SelectOptionActivity activity;
    public final MaterialCardView captureCard;
    public SelectOptionClickListener captureListener;
    public final MaterialCardView mapCard;
    public SelectOptionClickListener mapListener;
    public long mDirtyFlags = -1;

    public SelectOptionBinding(View view) {
        super(null, view, 0);
        // Three slots: 0 is the scroll root, 1 the map card and 2 the capture card.
        Object[] bindings = ViewDataBinding.mapBindings(view, 3, null);
        NestedScrollView scrollview = (NestedScrollView) bindings[0];
        scrollview.setTag(null);
        MaterialCardView materialCardView = (MaterialCardView) bindings[1];
        this.mapCard = materialCardView;
        materialCardView.setTag(null);
        MaterialCardView materialCardView2 = (MaterialCardView) bindings[2];
        this.captureCard = materialCardView2;
        materialCardView2.setTag(null);
        setRootTag(view);
        // Bit 1 (value 2) lies inside mask 3, so the first pass below sets the card listeners, as
        // null if activity is still unset.
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are read and cleared under the lock, so a change raised during this pass is
            // not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SelectOptionActivity selectOptionActivity = this.activity;
        long listenerFlags = dirtyFlags & 3;
        SelectOptionClickListener clickListenerImpl = null;
        SelectOptionClickListener clickListenerImpl1 = null;
        // Listeners are created once and kept. Later passes only swap their activity.
        if (listenerFlags != 0 && selectOptionActivity != null) {
            SelectOptionClickListener clickListenerImpl2 = this.captureListener;
            if (clickListenerImpl2 == null) {
                clickListenerImpl2 = new SelectOptionClickListener(1);
                this.captureListener = clickListenerImpl2;
            }
            clickListenerImpl2.activity = selectOptionActivity;
            clickListenerImpl = clickListenerImpl2;
            SelectOptionClickListener clickListenerImpl3 = this.mapListener;
            if (clickListenerImpl3 == null) {
                clickListenerImpl3 = new SelectOptionClickListener(0);
                this.mapListener = clickListenerImpl3;
            }
            clickListenerImpl3.activity = selectOptionActivity;
            clickListenerImpl1 = clickListenerImpl3;
        }

        if (listenerFlags != 0) {
            // mapCard gets the id 0 listener (onClickMap), and captureCard gets the id 1 listener
            // (onClickCapture).
            this.mapCard.setOnClickListener(clickListenerImpl1);
            this.captureCard.setOnClickListener(clickListenerImpl);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }
}
