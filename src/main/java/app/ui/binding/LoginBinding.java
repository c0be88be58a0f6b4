/*
 * Binds the login screen by mapping the inflated layout into view slots, keeping a bit set of
 * pending changes, and applying only the parts whose bits are set when executeBindings runs. Each
 * setter stores a value, sets its bit and calls requestRebind, which leads the data binding
 * runtime to call executeBindings. The constructor marks everything pending, so the first pass
 * sets both visibilities and both click listeners. Flags are read and written under the instance
 * lock, so a setter that races with a binding pass is kept for the next pass instead of lost.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.LoginActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Dirty bits: 1 loginButtonVisible, 2 progressVisible, 8 full rebind. The masks in executeBindings
 * also test 4, which together with 8 gates the click listeners.
 */
public final class LoginBinding extends LoginBindingBase {

    /**
     * Maps view ids to slots 4 to 8 of the array that mapBindings fills; slots 0 to 3 are filled
     * without this map.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.userTypeSpinner, 4);
        sViewsWithIds.put(R.id.userIdLayout, 5);
        sViewsWithIds.put(R.id.userIdEditText, 6);
        sViewsWithIds.put(R.id.passwordLayout, 7);
        sViewsWithIds.put(R.id.passwordEditText, 8);
    }

    /**
     * Created on the first pass that has an activity and reused after that; each later pass only
     * replaces its activity.
     */
    public LoginClickListener loginClickListener;

    public LoginClickListener forgotClickListener;

    public final MaterialButton loginButton;

    /**
     * mapBindings walks root once and returns 9 slots, which the private constructor casts to
     * typed views.
     */
    public LoginBinding(final View root) {
        this(root, ViewDataBinding.mapBindings(root, 9, sViewsWithIds));
    }

    private LoginBinding(final View root, final Object[] views) {
        super(root,
                (AppCompatTextView) views[1],
                (ProgressBar) views[2],
                (TextInputEditText) views[6],
                (TextInputEditText) views[8],
                (AppCompatSpinner) views[4]);

        forgotPasswordText.setTag(null);
        progressBar.setTag(null);
        ((NestedScrollView) views[0]).setTag(null);
        loginButton = (MaterialButton) views[3];
        loginButton.setTag(null);

        setRootTag(root);

        synchronized (this) {
            // 8 matches all three masks (9, 0xa, 0xc), so the first executeBindings runs every
            // block.
            mDirtyFlags = 8L;
        }

        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and resetting the flags under the lock means a setter that runs after this
            // point sets its bit again and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        Boolean loginButtonVisible = this.loginButtonVisible;
        Boolean progressVisible = this.progressVisible;
        LoginActivity activity = this.activity;

        boolean showButton = false;
        int buttonVisibility = 0;
        // Example: after setLoginButtonVisible(TRUE) alone, dirtyFlags is 1. 1 & 9 is nonzero, so
        // loginButton becomes VISIBLE, while 1 & 0xa and 1 & 0xc are zero, so progressBar and the
        // listeners stay as they were.
        if ((dirtyFlags & 9L) != 0L) {
            // A null Boolean counts as false, so a null loginButtonVisible hides loginButton (8 is
            // View.GONE, 0 is View.VISIBLE).
            showButton = loginButtonVisible != null && loginButtonVisible;
            if ((dirtyFlags & 9L) != 0L) {
                dirtyFlags |= showButton ? 128L : 64L;
            }
            buttonVisibility = showButton ? 0 : 8;
        }

        boolean showProgress = false;
        int progressVisibility = 0;
        if ((dirtyFlags & 0xaL) != 0L) {
            // The same null-as-false rule applies: progressBar is shown only when progressVisible
            // is TRUE.
            showProgress = progressVisible != null && progressVisible;
            if ((dirtyFlags & 0xaL) != 0L) {
                dirtyFlags |= showProgress ? 32L : 16L;
            }
            progressVisibility = showProgress ? 0 : 8;
        }

        LoginClickListener loginClick = null;
        LoginClickListener forgotClick = null;
        // With a null activity both locals stay null, and the block below then sets null listeners
        // on both views.
        if ((dirtyFlags & 0xcL) != 0L && activity != null) {
            loginClick = this.loginClickListener;
            if (loginClick == null) {
                loginClick = new LoginClickListener(1);
                this.loginClickListener = loginClick;
            }
            loginClick.activity = activity;

            forgotClick = this.forgotClickListener;
            if (forgotClick == null) {
                forgotClick = new LoginClickListener(0);
                this.forgotClickListener = forgotClick;
            }
            forgotClick.activity = activity;
        }

        // loginButton gets the action-1 listener and forgotPasswordText gets the action-0 one.
        if ((dirtyFlags & 0xcL) != 0L) {
            forgotPasswordText.setOnClickListener(forgotClick);
            loginButton.setOnClickListener(loginClick);
        }

        if ((dirtyFlags & 0xaL) != 0L) {
            progressBar.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 9L) != 0L) {
            loginButton.setVisibility(buttonVisibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after any setter
            // call.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final void setLoginButtonVisible(Boolean loginButtonVisible) {
        // The field is written before the bit is set under the lock, so a pass that sees bit 1
        // reads the new value.
        this.loginButtonVisible = loginButtonVisible;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void setProgressVisible(Boolean progressVisible) {
        this.progressVisible = progressVisible;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyChange();
        requestRebind();
    }
}
