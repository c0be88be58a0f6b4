/*
 * Binding for a layout with a progress view under a ConstraintLayout root; no expressions are
 * bound, so each pass just resets the dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dranetor.mapper.R;

public final class ProgressBinding extends BaseStatusBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    public ProgressBinding(View root) {
        super(null, root, 0);
        // Two slots: 0 is the root ConstraintLayout, whose tag is cleared, and 1 is the view with
        // id progress, which is not kept in a field.
        Object[] bindings = ViewDataBinding.mapBindings(root, 2, sViewsWithIds);
        this.mDirtyFlags = -1L;

        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);

        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress, 1);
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
