/*
 * Binds a card dialog layout with a Lottie animation, title, message and two buttons; the mapped
 * views go into BaseLottieBinding fields, and binding passes only clear the dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.dranetor.mapper.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class LottieLayoutBinding extends BaseLottieBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    public LottieLayoutBinding(View root) {
        // Seven slots: 0 is the root MaterialCardView, and 1 to 6 are the views whose ids
        // sViewsWithIds maps to those indices.
        this(root, ViewDataBinding.mapBindings(root, 7, sViewsWithIds));
    }

    private LottieLayoutBinding(View root, Object[] bindings) {
        // Argument order follows the base constructor: animationView (2), buttonFirst (5),
        // buttonSecond (6), layoutDialog (1), textTitle (4), textViewMessage (3); textViewMessage
        // thus becomes subtitleView.
        super(root, (LottieAnimationView) bindings[2], (MaterialButton) bindings[5], (MaterialButton) bindings[6], (LinearLayoutCompat) bindings[1], (MaterialTextView) bindings[4], (MaterialTextView) bindings[3]);
        this.mDirtyFlags = -1L;

        ((MaterialCardView) bindings[0]).setTag(null);
        setRootTag(root);

        synchronized (this) {
            // Bit 1 forces a first pass after requestRebind; executeBindings clears it.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutDialog, 1);
        sViewsWithIds.put(R.id.animationView, 2);
        sViewsWithIds.put(R.id.textViewMessage, 3);
        sViewsWithIds.put(R.id.textTitle, 4);
        sViewsWithIds.put(R.id.buttonFirst, 5);
        sViewsWithIds.put(R.id.buttonSecond, 6);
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
