package app.ui.binding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.dranetor.mapper.ui.ProcessFlowActivity;
import com.google.android.material.button.MaterialButton;

public final class ProcessFlowBinding extends ViewDataBinding {

    public long dirtyFlags = -1L;

    public final MaterialButton button;

    public ProcessFlowActivity activity;

    public ActivityClickListener clickListener;

    /**
     * There is no key table, so only the two slots are filled: the scroll root and the button.
     */
    public ProcessFlowBinding(final View root) {
        super(null, root, 0);

        final Object[] bindings = ViewDataBinding.mapBindings(root, 2, null);

        ((NestedScrollView) bindings[0]).setTag(null);
        button = (MaterialButton) bindings[1];
        button.setTag(null);

        setRootTag(root);
        synchronized (this) {
            // Bit 2 is inside the mask of 3 that executeBindings tests, so the first pass attaches
            // the button listener.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlagsCopy;
        synchronized (this) {
            dirtyFlagsCopy = dirtyFlags;
            dirtyFlags = 0L;
        }

        ProcessFlowActivity activityLocal = this.activity;
        ActivityClickListener listenerLocal0 = null;

        // One listener built with action 2 is kept and retargeted. With no activity, the button's
        // click handler is cleared.
        if (((dirtyFlagsCopy & 3L) != 0L) && activityLocal != null) {
            listenerLocal0 = clickListener;
            if (listenerLocal0 == null) {
                listenerLocal0 = new ActivityClickListener(2);
                clickListener = listenerLocal0;
            }
            listenerLocal0.target = activityLocal;
        }

        if ((dirtyFlagsCopy & 3L) != 0L) {
            button.setOnClickListener(listenerLocal0);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }
}
