/*
 * Data-binding class for a layout whose root is a ConstraintLayout with one tracked child, the
 * DecoratedBarcodeView. It binds no variables. The constructor marks it dirty and requests a
 * rebind, and executeBindings only clears the flag, so hasPendingBindings reports true from
 * construction until that first pass runs.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dranetor.mapper.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class BarcodeScannerBinding extends BarcodeBaseBinding {
    public long mDirtyFlags;

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.zxing_barcode_scanner, 1);
    }

    public BarcodeScannerBinding(View view) {
        // mapBindings fills a two-slot array: slot 0 is the root layout and slot 1 the scanner
        // view mapped in sViewsWithIds.
        this(view, ViewDataBinding.mapBindings(view, 2, sViewsWithIds));
    }

    private BarcodeScannerBinding(View view, Object[] bindings) {
        super(view, (DecoratedBarcodeView) bindings[1]);
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(view);
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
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
