/*
 * Holds the barcode view for the scanner screen; the subclass supplies it from its mapped views.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public abstract class ScannerBaseBinding extends ViewDataBinding {

    public final DecoratedBarcodeView barcodeView;



    public ScannerBaseBinding(View root, DecoratedBarcodeView barcodeView) {
        super(null, root,0);

        this.barcodeView = barcodeView;
    }

}
