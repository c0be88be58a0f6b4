/*
 * Binds a screen with a single button, doing the base-class work and its own view setup in one
 * class. The constructor maps two tagged views, marks bit 2 pending and requests a rebind.
 * executeBindings then attaches one listener built with action 2 that targets activity, or clears
 * the listener when activity is null.
 */
package app.ui.binding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.dranetor.mapper.ui.ProcessFlowActivity;
import com.google.android.material.button.MaterialButton;

public final class ProcessFlowBinding extends ViewDataBinding {

    public long mDirtyFlags = -1L;

    public final MaterialButton button;

    public ProcessFlowActivity activity;

    public ActivityClickListener clickListener;

    public ProcessFlowBinding(final View root) {
        super(null, root, 0);

        // A null id map means only tagged views are collected: slot 0 is the scroll view and slot
        // 1 is the button.
        final Object[] bindings = ViewDataBinding.mapBindings(root, 2, null);

        ((NestedScrollView) bindings[0]).setTag(null);
        button = (MaterialButton) bindings[1];
        button.setTag(null);

        setRootTag(root);
        synchronized (this) {
            // Replaces the starting -1 so only bit 2 is pending, and mask 3 accepts it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        ProcessFlowActivity activity = this.activity;
        ActivityClickListener listener = null;

        if (((dirtyFlags & 3L) != 0L) && activity != null) {
            listener = clickListener;
            if (listener == null) {
                listener = new ActivityClickListener(2);
                clickListener = listener;
            }
            listener.target = activity;
        }

        if ((dirtyFlags & 3L) != 0L) {
            button.setOnClickListener(listener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }
}
