/*
 * Binds the scanner screen, which has no bound data. It maps two slots, clears the root's tag and
 * exposes the barcode view through the base class. The dirty flag only records whether the first
 * pass has run.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dranetor.mapper.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class ScannerBinding extends ScannerBaseBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.zxing_barcode_scanner, 1);
    }

    /**
     * Declared here rather than in the base class. It starts with all bits set, and the
     * constructor overwrites it with 1.
     */
    public long mDirtyFlags = -1L;


    public ScannerBinding(final View root) {
        // create rebinds array
        this(root, ViewDataBinding.mapBindings(root, 2, sViewsWithIds));
    }

    private ScannerBinding(final View root, final Object[] bindings) {
        super(root, 
        (DecoratedBarcodeView) bindings[1]);
        
        // hook up views from bindings array
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // invalidate
        synchronized (this) {
            // hasPendingBindings reports true until executeBindings clears this.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // Nothing is bound here; only the dirty flags are cleared.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }
}
