package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dranetor.mapper.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class CardLottieBinding extends BaseCardBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    public CardLottieBinding(View root) {
        super(null, root, 0);
        // Three slots: 0 is the root card, 1 the animation and 2 the title. Slots 1 and 2 are
        // found by id through sViewsWithIds.
        Object[] bindings = ViewDataBinding.mapBindings(root, 3, sViewsWithIds);
        this.mDirtyFlags = -1L;

        LottieAnimationView lottieView = (LottieAnimationView) bindings[1];
        MaterialTextView titleText = (MaterialTextView) bindings[2];
        MaterialCardView materialCardView = (MaterialCardView) bindings[0];
        materialCardView.setTag(null);
        setRootTag(root);

        synchronized (this) {
            // One flag bit, set so the binding begins dirty.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    static {
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(R.id.progressBar, 1);
        sViewsWithIds.put(R.id.textTitle, 2);
    }

    @Override
    public final void executeBindings() {
        // There are no expressions to evaluate, so only the flag is cleared.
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
