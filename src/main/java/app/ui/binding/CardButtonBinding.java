/*
 * Binding for a card layout holding a retry button; it binds no expressions, so each pass only
 * clears the dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.dranetor.mapper.R;

public final class CardButtonBinding extends BaseButtonBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    public CardButtonBinding(View root) {
        // Slot 0 is the root CardView and slot 1 the view with id retryButton, as sViewsWithIds
        // maps it; the private constructor casts slot 1 into the base button field.
        this(root, ViewDataBinding.mapBindings(root, 2, sViewsWithIds));
    }

    private CardButtonBinding(View root, Object[] bindings) {
        super(root, (AppCompatButton) bindings[1]);
        this.mDirtyFlags = -1L;

        ((CardView) bindings[0]).setTag(null);
        setRootTag(root);

        synchronized (this) {
            // Bit 1 marks a first pass; requestRebind leads to executeBindings, which resets it to
            // 0 so hasPendingBindings turns false.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.retryButton, 1);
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
