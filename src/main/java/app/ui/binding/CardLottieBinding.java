/*
 * Binding for a card layout with a progress bar and a title; no expressions are bound and no child
 * view is kept in a field.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dranetor.mapper.R;
import com.google.android.material.card.MaterialCardView;

public final class CardLottieBinding extends BaseCardBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    public CardLottieBinding(View root) {
        super(null, root, 0);
        // Three slots: 0 is the root MaterialCardView, 1 progressBar and 2 textTitle; only slot 0
        // is used, to clear its tag.
        Object[] bindings = ViewDataBinding.mapBindings(root, 3, sViewsWithIds);
        this.mDirtyFlags = -1L;

        ((MaterialCardView) bindings[0]).setTag(null);
        setRootTag(root);

        synchronized (this) {
            // Setting bit 1 and then calling requestRebind queues one pass, whose executeBindings
            // only zeroes the flags.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressBar, 1);
        sViewsWithIds.put(R.id.textTitle, 2);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }
}
