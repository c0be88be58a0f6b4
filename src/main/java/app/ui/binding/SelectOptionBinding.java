/*
 * Binds the select-option screen's map and capture cards to SelectOptionActivity through two
 * reusable click listeners. The constructor marks bit 2 dirty and requests a pass; executeBindings
 * then puts listener 0 on the map card and listener 1 on the capture card.
 */
package app.ui.binding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.dranetor.mapper.ui.SelectOptionActivity;
import com.google.android.material.card.MaterialCardView;

public final class SelectOptionBinding extends ViewDataBinding {
    /**
     * Assigning activity directly raises no dirty bit; it takes effect only on a pass where bit 1
     * or 2 is set.
     */
    public SelectOptionActivity activity;
    public final MaterialCardView captureCard;
    public SelectOptionClickListener captureListener;
    public final MaterialCardView mapCard;
    public SelectOptionClickListener mapListener;
    public long mDirtyFlags = -1;

    public SelectOptionBinding(View view) {
        super(null, view, 0);
        // No id map is passed, so the three slots come from tagged views: 0 the root
        // NestedScrollView, 1 mapCard, 2 captureCard; their tags are then cleared.
        Object[] bindings = ViewDataBinding.mapBindings(view, 3, null);
        ((NestedScrollView) bindings[0]).setTag(null);
        this.mapCard = (MaterialCardView) bindings[1];
        this.mapCard.setTag(null);
        this.captureCard = (MaterialCardView) bindings[2];
        this.captureCard.setTag(null);
        setRootTag(view);
        synchronized (this) {
            // 2 & 3 is nonzero, so the first pass installs the listeners.
            this.mDirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SelectOptionActivity selectOptionActivity = this.activity;
        long listenerFlags = dirtyFlags & 3;
        SelectOptionClickListener captureClick = null;
        SelectOptionClickListener mapClick = null;
        // When activity is null both cards end up with null click listeners.
        if (listenerFlags != 0 && selectOptionActivity != null) {
            captureClick = this.captureListener;
            if (captureClick == null) {
                captureClick = new SelectOptionClickListener(1);
                this.captureListener = captureClick;
            }
            captureClick.activity = selectOptionActivity;
            mapClick = this.mapListener;
            if (mapClick == null) {
                mapClick = new SelectOptionClickListener(0);
                this.mapListener = mapClick;
            }
            mapClick.activity = selectOptionActivity;
        }

        if (listenerFlags != 0) {
            this.mapCard.setOnClickListener(mapClick);
            this.captureCard.setOnClickListener(captureClick);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }
}
