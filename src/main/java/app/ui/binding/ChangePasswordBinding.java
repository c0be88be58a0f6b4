/*
 * Binds the change-password layout. The three password fields go to the superclass, and the change
 * button's clicks reach the activity through one cached ActivityClickListener with action 0. The
 * constructor sets dirty bit 2 and requests a rebind. executeBindings consumes the flags and, when
 * bit 1 or 2 is set, attaches the listener, or null if activity is unset.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.ChangeDefaultPasswordActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class ChangePasswordBinding extends ChangePasswordBindingBase {
    public ActivityClickListener clickListener;
    public final MaterialButton changeButton;

    /**
     * Password layouts and edit texts take slots 2 to 7; slot 0 is the root scroll view and slot 1
     * the change button.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.currentPasswordLayout, 2);
        sViewsWithIds.put(R.id.currentPasswordEditText, 3);
        sViewsWithIds.put(R.id.newPasswordLayout, 4);
        sViewsWithIds.put(R.id.newPasswordEditText, 5);
        sViewsWithIds.put(R.id.confirmPasswordLayout, 6);
        sViewsWithIds.put(R.id.confirmPasswordEditText, 7);
    }

    public ChangePasswordBinding(View view) {
        this(view, ViewDataBinding.mapBindings(view, 8, sViewsWithIds));
    }

    private ChangePasswordBinding(View root, Object[] bindings) {
        // The slots follow the ids: current is slot 3, new is 5 and confirm is 7. The matching
        // layouts sit in 2, 4 and 6.
        super(root, (TextInputEditText) bindings[3], (TextInputEditText) bindings[5], (TextInputEditText) bindings[7]);
        this.mDirtyFlags = -1L;
        ((NestedScrollView) bindings[0]).setTag(null);
        this.changeButton = (MaterialButton) bindings[1];
        this.changeButton.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Bit 2 falls inside mask 3 in executeBindings, so the first pass attaches the
            // button's listener.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        ActivityClickListener listener;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ChangeDefaultPasswordActivity activity = this.activity;
        if ((dirtyFlags & 3) != 0 && activity != null) {
            listener = this.clickListener;
            if (listener == null) {
                listener = new ActivityClickListener(0);
                this.clickListener = listener;
            }
            // Action 0 makes ActivityClickListener call onClickChangePassword on this target. The
            // same instance is reused, and only its target changes.
            listener.target = activity;
        } else {
            listener = null;
        }

        if ((dirtyFlags & 3) != 0) {
            this.changeButton.setOnClickListener(listener);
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
