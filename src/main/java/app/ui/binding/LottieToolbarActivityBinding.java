/*
 * Binds a title string onto the toolbar layout's title view; the container, animation view and
 * toolbar are only handed to the superclass. The constructor marks bit 4 and requests a rebind.
 * executeBindings clears the flags and writes the title whenever bit 2 or 4 is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.dranetor.mapper.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class LottieToolbarActivityBinding extends LottieToolbarBinding {
    public long mDirtyFlags;

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.layoutContainer, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
    }

    public LottieToolbarActivityBinding(View view) {
        // Five slots: 0 is the root CoordinatorLayout, 1 is titleView, and 2 to 4 come from
        // sViewsWithIds.
        this(view, ViewDataBinding.mapBindings(view, 5, sViewsWithIds));
    }

    private LottieToolbarActivityBinding(View root, Object[] bindings) {
        super(root, (ConstraintLayout) bindings[3], (LottieAnimationView) bindings[4], (MaterialTextView) bindings[1], (MaterialToolbar) bindings[2]);
        this.mDirtyFlags = -1L;
        ((CoordinatorLayout) bindings[0]).setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // 4 lies within mask 6 in executeBindings, so the first pass writes the title.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        String title;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        title = this.title;
        // Mask 6 is bits 2 and 4. Example: the initial flags of 4 give 4 & 6 = 4, so the title is
        // written once, and a null title leaves the view empty.
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
